/*
 * ButterKnife view binding for SportItemAmapTraceFragment. The constructor looks up each required
 * view in the inflated layout by id and assigns it to the matching fragment field, and unbind sets
 * those fields back to null.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class SportItemAmapTraceFragment_ViewBinding implements Unbinder {
  private SportItemAmapTraceFragment target;

  @UiThread
  public SportItemAmapTraceFragment_ViewBinding(SportItemAmapTraceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.parentContent = Utils.findRequiredViewAsType(source, R.id.flayout, "field 'parentContent'", FrameLayout.class);
    target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.trace_distance, "field 'mDistanceView'", TextView.class);
    target.mAvgPace = Utils.findRequiredViewAsType(source, R.id.trace_pace_value, "field 'mAvgPace'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.trace_time_value, "field 'mTotalTime'", TextView.class);
    target.mCalorie = Utils.findRequiredViewAsType(source, R.id.trace_cal_value, "field 'mCalorie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportItemAmapTraceFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentContent = null;
    target.mDistanceView = null;
    target.mAvgPace = null;
    target.mTotalTime = null;
    target.mCalorie = null;
  }
}
