/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves. Keeps
 * the line data it is given and joins each set's entries with straight lines at their x indexes,
 * filling down to the fill formatter's position when the set asks for a fill.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.LineDataProvider;

import java.util.List;

public class LineChart extends BarLineChartBase implements LineDataProvider {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    public void setData(LineData data) {
        mData = data;
    }

    /**
     * Only the line and its fill are drawn, with no circles on the entries and no value labels,
     * both of which MPAndroidChart draws for a set by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null)
            return;
        float stepX = getWidth() / (float) Math.max(1, mData.getXValCount() - 1);
        float max = mData.getYMax();
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty())
                continue;
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (i == 0)
                    line.moveTo(e.getXIndex() * stepX, getPixelY(e.getVal(), max));
                else
                    line.lineTo(e.getXIndex() * stepX, getPixelY(e.getVal(), max));
            }
            if (set.isDrawFilledEnabled()) {
                float fillY = getPixelY(set.getFillFormatter() == null ? 0
                        : set.getFillFormatter().getFillLinePosition(set, this), max);
                Path fill = new Path(line);
                fill.lineTo(entries.get(entries.size() - 1).getXIndex() * stepX, fillY);
                fill.lineTo(entries.get(0).getXIndex() * stepX, fillY);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(line, mPaint);
        }
    }
}
