/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. The
 * stand-in draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
