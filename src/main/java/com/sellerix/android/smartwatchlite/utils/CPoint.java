package com.sellerix.android.smartwatchlite.utils;

/**
 * A point on the map, as Converter returns it.
 */
public class CPoint {

    private double mLongitude;

    private double mLatitude;

    public CPoint(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }
}
