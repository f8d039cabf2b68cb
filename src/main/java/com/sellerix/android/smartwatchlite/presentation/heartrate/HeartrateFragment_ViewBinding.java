/*
 * Binds the heart-rate fragment's bar, average text and list view from the inflated root into its
 * public fields, and nulls them again on unbind.
 */
package com.sellerix.android.smartwatchlite.presentation.heartrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.widget.CircularSeekBar;

public class HeartrateFragment_ViewBinding implements Unbinder {
  private HeartrateFragment target;

  @UiThread
  public HeartrateFragment_ViewBinding(HeartrateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.mHeartrateBar = Utils.findRequiredViewAsType(source, R.id.heartrate_bar, "field 'mHeartrateBar'", CircularSeekBar.class);
    target.mAvgHeartrate = Utils.findRequiredViewAsType(source, R.id.heartrate_text, "field 'mAvgHeartrate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.heartrate_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartrateFragment target = this.target;
    // Unbinding twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its methods that touch them must not run.
    target.mHeartrateBar = null;
    target.mAvgHeartrate = null;
    target.mRecyclerView = null;
  }
}
