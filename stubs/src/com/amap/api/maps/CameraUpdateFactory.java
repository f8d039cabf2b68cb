/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. No map tiles or
 * map service: makes camera moves.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
