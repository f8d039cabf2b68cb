/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. A marker
 * animation's timing.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    private Interpolator mInterpolator;
    private long mDuration;

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
