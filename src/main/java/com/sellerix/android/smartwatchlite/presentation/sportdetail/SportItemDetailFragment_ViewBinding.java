/*
 * Binds the nine summary text views of a SportItemDetailFragment from its inflated layout and
 * clears them again. The constructor looks up each id in the source view and assigns the result
 * straight into the fragment's non-private fields. A missing view or a wrong type makes
 * ButterKnife throw. unbind nulls every field and drops the target, so calling it twice throws.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class SportItemDetailFragment_ViewBinding implements Unbinder {
  private SportItemDetailFragment target;

  @UiThread
  public SportItemDetailFragment_ViewBinding(SportItemDetailFragment target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the id is not found in source.
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.sport_distance_value, "field 'mDistance'", TextView.class);
    target.mSteps = Utils.findRequiredViewAsType(source, R.id.sport_steps_value, "field 'mSteps'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.sport_time_value, "field 'mDuration'", TextView.class);
    target.mCalorie = Utils.findRequiredViewAsType(source, R.id.sport_cal_value, "field 'mCalorie'", TextView.class);
    target.mAvgPace = Utils.findRequiredViewAsType(source, R.id.avg_pace_value, "field 'mAvgPace'", TextView.class);
    target.mAvgSpeed = Utils.findRequiredViewAsType(source, R.id.avg_speed_value, "field 'mAvgSpeed'", TextView.class);
    target.mStrideFreq = Utils.findRequiredViewAsType(source, R.id.stride_freq_value, "field 'mStrideFreq'", TextView.class);
    target.mStrideLen = Utils.findRequiredViewAsType(source, R.id.stride_len_value, "field 'mStrideLen'", TextView.class);
    target.mHeartRate = Utils.findRequiredViewAsType(source, R.id.heart_rate_value, "field 'mHeartRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportItemDetailFragment target = this.target;
    // This guard makes unbinding one-shot, since the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDistance = null;
    target.mSteps = null;
    target.mDuration = null;
    target.mCalorie = null;
    target.mAvgPace = null;
    target.mAvgSpeed = null;
    target.mStrideFreq = null;
    target.mStrideLen = null;
    target.mHeartRate = null;
  }
}
