/*
 * Plain holder for one steps row with a nullable id, three long times, an int step count, and
 * double distance and calorie, accessed through getters and setters that do no checking.
 */
package com.sellerix.android.smartwatchlite.data.entities;

/**
 * One steps row: a time-of-day entry, or the day total when start_time is 0.
 */
public class Steps {

    private Long id;
    private long date;
    /**
     * No setter here guards start_time, so giving a day-total row a nonzero value turns it into a
     * time-of-day entry.
     */
    private long start_time;
    private long end_time;
    private int steps;
    private double distance;
    private double calorie;

    public Steps() {
    }

    /**
     * date, start_time and end_time are three adjacent longs, so passing them out of order
     * compiles and stores wrong times.
     */
    public Steps(Long id, long date, long start_time, long end_time, int steps, double distance, double calorie) {
        this.id = id;
        this.date = date;
        this.start_time = start_time;
        this.end_time = end_time;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }
}
