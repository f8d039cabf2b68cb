/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. No map tiles or
 * map service: a camera move, kept as the bounds to show and the padding round them.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        mBounds = bounds;
        mPadding = padding;
    }
}
