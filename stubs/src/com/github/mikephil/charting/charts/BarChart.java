/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. Keeps
 * the bar data it is given and draws each entry as a plain bar in its x slot. A tap selects the
 * entry in the slot under it and tells the listener, or tells it nothing was selected when the
 * slot has no entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class BarChart extends BarLineChartBase {

    private final Paint mPaint = new Paint();
    private BarData mData;
    private OnChartValueSelectedListener mListener;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    /**
     * This stub never draws value labels, so this count and setDrawValueAboveBar have no effect,
     * whereas MPAndroidChart draws each bar's value while fewer entries than this count are
     * visible.
     */
    public void setMaxVisibleValueCount(int count) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void animateY(int durationMillis) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    public void setData(BarData data) {
        mData = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getXValCount() == 0)
            return;
        float slot = getWidth() / (float) mData.getXValCount();
        float max = mData.getYMax();
        for (BarDataSet set : mData.getDataSets()) {
            float space = slot * set.getBarSpace() / 2;
            List<BarEntry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(e.getXIndex() * slot + space, getPixelY(e.getVal(), max),
                        (e.getXIndex() + 1) * slot - space, getHeight(), mPaint);
            }
        }
    }

    /**
     * MPAndroidChart also highlights the tapped bar; this stub only reports it to the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mListener == null || mData.getXValCount() == 0)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int xIndex = (int) (event.getX() * mData.getXValCount() / getWidth());
            List<BarDataSet> sets = mData.getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                for (BarEntry e : sets.get(i).getYVals()) {
                    if (e.getXIndex() == xIndex) {
                        mListener.onValueSelected(e, i, new Highlight(xIndex, i));
                        return true;
                    }
                }
            }
            mListener.onNothingSelected();
        }
        return true;
    }
}
