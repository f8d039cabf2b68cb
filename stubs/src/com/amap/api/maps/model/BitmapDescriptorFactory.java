/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. Makes images
 * for markers and lines.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
