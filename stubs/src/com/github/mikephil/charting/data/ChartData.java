/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. The x
 * labels and the data sets a chart shows; values are not drawn as text.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<T> mDataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** The largest value in any set, and at least 0, since the charts start at zero. */
    public float getYMax() {
        float max = 0;
        for (T set : mDataSets)
            for (Entry e : set.getYVals())
                max = Math.max(max, e.getVal());
        return max;
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }
}
