package com.sellerix.android.smartwatchlite.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A NumberPicker over the values min, min + interval, ..., max. The platform picker holds the
 * index of the value; the setters and getters here take and return the value itself.
 */
public class NumberPicker extends android.widget.NumberPicker {

    private int mMin;
    private int mMax;
    private int mInterval = 1;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMinValue(int minValue) {
        mMin = minValue;
        updateRange();
    }

    @Override
    public void setMaxValue(int maxValue) {
        mMax = maxValue;
        updateRange();
    }

    public void setInterval(int interval) {
        mInterval = interval;
        updateRange();
    }

    /**
     * The values are shown as displayed values: the platform's text field drops a number above the
     * index range, so formatted numbers would leave the selected value blank.
     */
    private void updateRange() {
        String[] values = new String[Math.max(0, (mMax - mMin) / mInterval) + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(mMin + i * mInterval);
        }
        super.setDisplayedValues(null);
        super.setMinValue(0);
        super.setMaxValue(values.length - 1);
        super.setDisplayedValues(values);
    }

    @Override
    public int getMinValue() {
        return mMin;
    }

    @Override
    public int getMaxValue() {
        return mMin + super.getMaxValue() * mInterval;
    }

    @Override
    public void setValue(int value) {
        super.setValue((value - mMin) / mInterval);
    }

    @Override
    public int getValue() {
        return mMin + super.getValue() * mInterval;
    }
}
