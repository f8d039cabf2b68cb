/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. A marker on the
 * map; the stand-in keeps it and its animation but does not draw or animate it.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {

    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private Animation mAnimation;

    public Marker(LatLng position, BitmapDescriptor icon) {
        mPosition = position;
        mIcon = icon;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    public void startAnimation() {
    }
}
