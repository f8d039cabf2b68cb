/*
 * Shifts a longitude/latitude pair by offsets taken from two polynomial-and-sine series, evaluated
 * relative to 105 E, 35 N. Those offsets are then turned from lengths into degrees on the
 * ellipsoid given by A and EE. Points outside a fixed box pass unchanged.
 */
package com.sellerix.android.smartwatchlite.utils;

/**
 * Turns a GPS (WGS-84) point into the offset coordinates (GCJ-02) maps of China use.
 * Points outside China pass unchanged.
 */
public class Converter {

    private static final double A = 6378245.0;

    private static final double EE = 0.00669342162296594323;

    /**
     * @param x longitude
     * @param y latitude
     */
    public CPoint getEncryPoint(double x, double y) {
        // Only longitudes 72.004 to 137.8347 and latitudes 0.8293 to 55.8271 are converted.
        if (x < 72.004 || x > 137.8347 || y < 0.8293 || y > 55.8271) {
            return new CPoint(x, y);
        }
        double dLat = transformLat(x - 105.0, y - 35.0);
        double dLon = transformLon(x - 105.0, y - 35.0);
        double radLat = y / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic is 1 - EE·sin²(lat), the term both radii of curvature below depend on.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature times pi/180, so the offset becomes degrees
        // of latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // Longitude uses the radius of the parallel, A/sqrt(magic)·cos(lat), so one degree spans
        // less distance toward the poles.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new CPoint(x + dLon, y + dLat);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
