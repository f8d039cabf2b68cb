/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. No map tiles or
 * map service: converts a point into the map's coordinates. With no map service to shift GPS
 * points, the stand-in gives the point back unchanged.
 */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        GPS
    }

    private LatLng mLatLng;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        mLatLng = latLng;
        return this;
    }

    public LatLng convert() {
        return mLatLng;
    }
}
