/*
 * Connects SleepFragment's annotated fields and click handler to the views of an inflated layout,
 * and undoes that link on unbind. The constructor fills every field as it runs, so the fragment
 * can use them right after binding. unbind clears them and may run only once.
 */
package com.sellerix.android.smartwatchlite.presentation.sleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.widget.CircularSeekBar;

public class SleepFragment_ViewBinding implements Unbinder {
  private SleepFragment target;

  private View sleepCircleView;

  @UiThread
  public SleepFragment_ViewBinding(final SleepFragment target, View source) {
    this.target = target;

    View view;
    // The circle view is both a field and a click target, so one lookup feeds the cast and the
    // listener, and the view is kept so the listener can be removed later.
    view = Utils.findRequiredView(source, R.id.sleep_circle_view, "field 'mTotalSleep' and method 'onClickSleepView'");
    target.mTotalSleep = Utils.castView(view, R.id.sleep_circle_view, "field 'mTotalSleep'", RelativeLayout.class);
    sleepCircleView = view;
    // The debouncing listener drops taps that follow too closely, on top of the fragment's own
    // clickable guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSleepView();
      }
    });
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails here rather than later.
    target.mSleepBar = Utils.findRequiredViewAsType(source, R.id.sleep_total_bar, "field 'mSleepBar'", CircularSeekBar.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.sleep_total_text, "field 'mTotalTime'", TextView.class);
    target.mDeepTime = Utils.findRequiredViewAsType(source, R.id.sleep_deep_value, "field 'mDeepTime'", TextView.class);
    target.mShallowTime = Utils.findRequiredViewAsType(source, R.id.sleep_shallow_value, "field 'mShallowTime'", TextView.class);
    target.mBadTime = Utils.findRequiredViewAsType(source, R.id.sleep_bad_value, "field 'mBadTime'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.sleep_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.sleep_end_time, "field 'mEndTime'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.sleep_bar_chart, "field 'mBarChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepFragment target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalSleep = null;
    target.mSleepBar = null;
    target.mTotalTime = null;
    target.mDeepTime = null;
    target.mShallowTime = null;
    target.mBadTime = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mBarChart = null;

    // Removing the listener stops the view from calling back into a fragment that is no longer
    // bound.
    sleepCircleView.setOnClickListener(null);
    sleepCircleView = null;
  }
}
