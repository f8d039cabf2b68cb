/*
 * Paints a blue disc with optional white range rings. startAnimation posts a runnable that
 * advances the sweep angle and reposts itself every FRAME_DELAY ms. While mScanning is true,
 * onDraw paints a translucent wedge at that angle. stopAnimation and detaching from the window
 * both remove the runnable.
 */
package com.sellerix.android.smartwatchlite.presentation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan radar: a sweep turns around the centre between startAnimation() and stopAnimation(),
 * optionally over range circles. A tap on it is handled by its click listener.
 */
public class RadarView extends View {

    private static final long FRAME_DELAY = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mShowCircles = true;
    private boolean mScanning;
    private float mAngle;

    private final Runnable mSweep = new Runnable() {
        @Override
        public void run() {
            // 6 degrees per 20 ms frame is 300 degrees a second, one full turn every 1.2 s.
            mAngle = (mAngle + 6) % 360;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view take taps itself, so that a click listener set on it fires.
        setClickable(true);
    }

    public void setShowCircles(boolean showCircles) {
        mShowCircles = showCircles;
        invalidate();
    }

    public void startAnimation() {
        // Dropping any pending sweep first keeps repeated starts from running two loops at double
        // speed.
        removeCallbacks(mSweep);
        mScanning = true;
        post(mSweep);
    }

    public void stopAnimation() {
        removeCallbacks(mSweep);
        mScanning = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting sweep when the view leaves the window; mScanning keeps its
        // value.
        removeCallbacks(mSweep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc fits the shorter side.
        float radius = Math.min(cx, cy);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        if (mShowCircles) {
            mPaint.setStyle(Paint.Style.STROKE);
            for (int i = 1; i <= 3; ++i) {
                // Rings at a third, two thirds and the full radius.
                canvas.drawCircle(cx, cy, radius * i / 3, mPaint);
            }
        }
        if (mScanning) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAlpha(0x80);
            mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // A 45-degree pie slice that trails mAngle; drawArc angles run clockwise from three
            // o'clock.
            canvas.drawArc(mRect, mAngle - 45, 45, true, mPaint);
            // The paint is shared by every drawing step, so its full alpha is put back.
            mPaint.setAlpha(0xFF);
        }
    }
}
