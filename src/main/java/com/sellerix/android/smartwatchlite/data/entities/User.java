/*
 * Plain holder for one user's profile values, with a no-argument constructor, an all-fields
 * constructor and a getter and setter for each field. It does no checking or conversion of what it
 * stores.
 */
package com.sellerix.android.smartwatchlite.data.entities;

/**
 * The user's profile.
 */
public class User {

    /**
     * A boxed Long, so it can be null, unlike the int fields below, which default to zero.
     */
    private Long id;
    private String username;
    private String avatar;
    private int gender;
    private int height;
    private int weight;
    private int goal;
    private int maxHeartrate;

    /**
     * Leaves id, username and avatar null and every int field zero until the setters fill them.
     */
    public User() {
    }

    /**
     * Takes the values in field declaration order and stores them exactly as given, with no range
     * checks.
     */
    public User(Long id, String username, String avatar, int gender, int height, int weight, int goal, int maxHeartrate) {
        this.id = id;
        this.username = username;
        this.avatar = avatar;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.goal = goal;
        this.maxHeartrate = maxHeartrate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getMaxHeartrate() {
        return maxHeartrate;
    }

    public void setMaxHeartrate(int maxHeartrate) {
        this.maxHeartrate = maxHeartrate;
    }
}
