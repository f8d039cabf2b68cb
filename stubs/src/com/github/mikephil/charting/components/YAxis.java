/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. The
 * styling the app sets on a y axis is accepted; the stand-in draws no axes and its bars and lines
 * always start at zero.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setStartAtZero(boolean enabled) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setPosition(YAxisLabelPosition pos) {
    }

    public void setGridColor(int color) {
    }
}
