/*
 * Draws a grey ring and, over it, a coloured arc from twelve o'clock that covers progress/max of
 * the circle. Unless touch is disabled, a touch is turned into an angle measured clockwise from
 * the top, and then into a progress value through setProgress, which redraws.
 */
package com.sellerix.android.smartwatchlite.presentation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sellerix.android.smartwatchlite.R;

/**
 * A ring whose arc, drawn clockwise from the top, shows progress out of max. While touch is
 * enabled, a touch on the ring sets the progress at that angle.
 */
public class CircularSeekBar extends View {

    /**
     * With the default max of 100, progress reads as a percentage.
     */
    private int mMax = 100;
    private int mProgress;
    private boolean mIsTouchEnabled = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setIsTouchEnabled(boolean enabled) {
        mIsTouchEnabled = enabled;
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a twelfth of the shorter side thick, e.g. 20 px on a 240 px wide view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        mPaint.setStrokeWidth(stroke);
        // The arc is inset by a full stroke inside the padding on every side, so the stroke never
        // reaches the view's edge.
        mRect.set(getPaddingLeft() + stroke, getPaddingTop() + stroke,
                getWidth() - getPaddingRight() - stroke, getHeight() - getPaddingBottom() - stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        // With a max of 0 the coloured arc is skipped, which avoids dividing by zero.
        if (mMax > 0) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.circular_progress));
            // Progress above max draws a full circle; 25 of 100 sweeps 90 degrees from -90, the
            // top.
            canvas.drawArc(mRect, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsTouchEnabled) {
            return super.onTouchEvent(event);
        }
        // atan2 of (dx, -dy) measures clockwise from the top: a touch right of centre gives 90,
        // left of centre -90.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // -90 becomes 270, which with a max of 100 sets a progress of 75.
        setProgress((int) Math.round((angle + 360) % 360 / 360 * mMax));
        // Consuming the down event keeps move events coming, so dragging keeps updating the
        // progress.
        return true;
    }
}
