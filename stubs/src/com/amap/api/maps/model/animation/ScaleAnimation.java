/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. A marker
 * animation that scales it from one size to another.
 */
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {

    private final float mFromX, mToX, mFromY, mToY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;
    }
}
