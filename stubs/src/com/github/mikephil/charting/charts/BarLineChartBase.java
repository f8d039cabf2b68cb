/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. What
 * the bar and line charts share: the axes and legend the app styles. Descriptions, grids, zoom and
 * animation are accepted; the stand-in draws the data at once, scaled from zero to the largest
 * value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public abstract class BarLineChartBase extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String desc) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** The y position of a value, with 0 at the bottom and max at the top. */
    protected float getPixelY(float val, float max) {
        return max > 0 ? getHeight() * (1 - val / max) : getHeight();
    }
}
