/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. An image for a
 * marker or line, kept as its resource id.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
