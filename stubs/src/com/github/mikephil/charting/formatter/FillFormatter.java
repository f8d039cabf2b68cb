/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. Gives
 * the value a line's fill runs down to.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.LineDataProvider;

public interface FillFormatter {

    float getFillLinePosition(LineDataSet dataSet, LineDataProvider dataProvider);
}
