/*
 * Plain holder for one record within a sport session: a timestamp, step, distance and calorie
 * counts, position readings, motion readings, environment readings and a heart-rate value. Each
 * field has a getter and a setter that store the value unchanged. Nothing here checks ranges or
 * keeps fields consistent with one another.
 */
package com.sellerix.android.smartwatchlite.data.entities;

/**
 * One record of a sport session.
 */
public class SportDetail {

    /**
     * Only id is boxed and can be null. sport_id is a primitive long, so a record always carries
     * some value there: 0 after the no-argument constructor.
     */
    private Long id;
    private long sport_id;
    private long start_time;
    private int steps;
    private double distance;
    private double calorie;
    /**
     * Longitude comes before latitude both here and in the constructor, the reverse of the common
     * latitude, longitude order, so callers must pass them in this order.
     */
    private double longitude;
    private double latitude;
    private double driftRate;
    private double pace;
    private double speed;
    private double altitude;
    private double pressure;
    private double temperature;
    private int heartrate;

    public SportDetail() {
    }

    /**
     * Takes fifteen positional arguments in field order. Ten doubles run from distance to
     * temperature, so a misplaced argument among them, such as latitude for longitude, compiles
     * without error.
     */
    public SportDetail(Long id, long sport_id, long start_time, int steps, double distance, double calorie, double longitude, double latitude, double driftRate, double pace, double speed, double altitude, double pressure, double temperature, int heartrate) {
        this.id = id;
        this.sport_id = sport_id;
        this.start_time = start_time;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
        this.longitude = longitude;
        this.latitude = latitude;
        this.driftRate = driftRate;
        this.pace = pace;
        this.speed = speed;
        this.altitude = altitude;
        this.pressure = pressure;
        this.temperature = temperature;
        this.heartrate = heartrate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSport_id() {
        return sport_id;
    }

    public void setSport_id(long sport_id) {
        this.sport_id = sport_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getDriftRate() {
        return driftRate;
    }

    public void setDriftRate(double driftRate) {
        this.driftRate = driftRate;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }
}
