/*
 * Plain holder for one sport session with twelve fields, set all at once through the positional
 * constructor or one at a time through setters. No method here checks or derives any value. For
 * example, end_time is never compared with start_time, and avg_speed is not computed from
 * distance.
 */
package com.sellerix.android.smartwatchlite.data.entities;

/**
 * One sport session; start_time and end_time are Unix seconds.
 */
public class Sport {

    /**
     * Boxed Long so an object can exist without a key. Every other field is primitive and starts
     * at 0 after the no-argument constructor.
     */
    private Long id;
    private long start_time;
    private long end_time;
    private int type;
    private int steps;
    /**
     * distance, calorie, avg_pace and avg_speed are doubles, while steps, stride_frequency,
     * stride_length and heartrate are ints. Fractional values can therefore be kept only in the
     * four double fields.
     */
    private double distance;
    private double calorie;
    private double avg_pace;
    private double avg_speed;
    private int stride_frequency;
    private int stride_length;
    private int heartrate;

    public Sport() {
    }

    /**
     * Takes twelve positional arguments in field order. avg_pace and avg_speed share a type, as do
     * start_time and end_time, so swapping either pair compiles and silently stores wrong values.
     */
    public Sport(Long id, long start_time, long end_time, int type, int steps, double distance, double calorie, double avg_pace, double avg_speed, int stride_frequency, int stride_length, int heartrate) {
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.type = type;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
        this.avg_pace = avg_pace;
        this.avg_speed = avg_speed;
        this.stride_frequency = stride_frequency;
        this.stride_length = stride_length;
        this.heartrate = heartrate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public double getAvg_pace() {
        return avg_pace;
    }

    public void setAvg_pace(double avg_pace) {
        this.avg_pace = avg_pace;
    }

    public double getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(double avg_speed) {
        this.avg_speed = avg_speed;
    }

    public int getStride_frequency() {
        return stride_frequency;
    }

    public void setStride_frequency(int stride_frequency) {
        this.stride_frequency = stride_frequency;
    }

    public int getStride_length() {
        return stride_length;
    }

    public void setStride_length(int stride_length) {
        this.stride_length = stride_length;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }
}
