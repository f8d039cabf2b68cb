/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. The
 * styling the app sets on an axis is accepted; the stand-in draws no axes.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
