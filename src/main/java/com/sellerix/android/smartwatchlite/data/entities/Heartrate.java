/*
 * Holds one heart-rate value with its date, start time and a nullable Long id, exposed through
 * plain getters and setters that do no checks and derive no values.
 */
package com.sellerix.android.smartwatchlite.data.entities;

/**
 * One heart-rate reading.
 */
public class Heartrate {

    /**
     * Boxed Long so it can be null, unlike the primitive fields, which are 0 after the no-argument
     * constructor.
     */
    private Long id;
    private long date;
    private long start_time;
    private int value;

    public Heartrate() {
    }

    public Heartrate(Long id, long date, long start_time, int value) {
        this.id = id;
        this.date = date;
        this.start_time = start_time;
        this.value = value;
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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
