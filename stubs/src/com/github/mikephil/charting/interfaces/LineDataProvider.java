/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. The
 * line chart as handed to a fill formatter.
 */
package com.github.mikephil.charting.interfaces;

public interface LineDataProvider {
}
