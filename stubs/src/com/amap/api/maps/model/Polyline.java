/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. A line on the
 * map, holding the points it had when added.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> mPoints;
    private final float mWidth;

    public Polyline(List<LatLng> points, float width) {
        mPoints = new ArrayList<>(points);
        mWidth = width;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getWidth() {
        return mWidth;
    }
}
