/*
 * Plain holder for one sleep row with id, date, start_time, duration and quality, which SleepDao
 * reads and writes.
 */
package com.sellerix.android.smartwatchlite.data.entities;

/**
 * One sleep segment; duration in seconds.
 */
public class Sleep {

    /**
     * Null until a key is set; SleepDao.hasKey tests it and updateKeyAfterInsert fills it.
     */
    private Long id;
    private long date;
    private long start_time;
    private int duration;
    private int quality;

    public Sleep() {
    }

    /**
     * Argument order matches SleepDao.readEntity and the SLEEP column order. date and start_time
     * are both long, so swapping them compiles and stores wrong values.
     */
    public Sleep(Long id, long date, long start_time, int duration, int quality) {
        this.id = id;
        this.date = date;
        this.start_time = start_time;
        this.duration = duration;
        this.quality = quality;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
