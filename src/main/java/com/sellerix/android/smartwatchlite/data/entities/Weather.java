/*
 * Mutable holder for one forecast entry: a date kept as text, the temperatures and pressure as
 * doubles, humidity and a weather id as ints, and a group name. It only stores what is set on it.
 */
package com.sellerix.android.smartwatchlite.data.entities;

/**
 * One day's forecast; not stored.
 */
public class Weather {

    /**
     * Kept as a String, so no date parsing or validation happens here.
     */
    private String date;
    private double temp;
    private double minTemp;
    private double maxTemp;
    private double pressure;
    private int humidity;
    /**
     * weatherId and group are stored independently, and nothing here keeps them consistent with
     * each other.
     */
    private int weatherId;
    private String group;

    /**
     * The only constructor; fields start null or zero until the setters fill them.
     */
    public Weather() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public double getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(double minTemp) {
        this.minTemp = minTemp;
    }

    public double getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(double maxTemp) {
        this.maxTemp = maxTemp;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getWeatherId() {
        return weatherId;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
