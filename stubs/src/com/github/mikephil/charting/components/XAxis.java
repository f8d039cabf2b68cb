/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. The
 * styling the app sets on the x axis is accepted; the stand-in draws no axes.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
    }

    public void setSpaceBetweenLabels(int spaceCharacters) {
    }
}
