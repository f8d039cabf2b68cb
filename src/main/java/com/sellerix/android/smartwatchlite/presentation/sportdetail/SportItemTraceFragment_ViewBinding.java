/*
 * Binds the map view and the four trace text views of a SportItemTraceFragment, and clears them
 * later. The constructor finds each id in the inflated source and writes it into the fragment's
 * fields. A missing or wrongly typed view makes ButterKnife throw. unbind nulls those fields and
 * forgets the target, so a second call throws.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.sellerix.android.smartwatchlite.R;

public class SportItemTraceFragment_ViewBinding implements Unbinder {
  private SportItemTraceFragment target;

  @UiThread
  public SportItemTraceFragment_ViewBinding(SportItemTraceFragment target, View source) {
    this.target = target;

    // The fragment relies on mMapView being set here before it calls MapView.onCreate in
    // onCreateView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.trace_distance, "field 'mDistanceView'", TextView.class);
    target.mAvgPace = Utils.findRequiredViewAsType(source, R.id.trace_pace_value, "field 'mAvgPace'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.trace_time_value, "field 'mTotalTime'", TextView.class);
    target.mCalorie = Utils.findRequiredViewAsType(source, R.id.trace_cal_value, "field 'mCalorie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportItemTraceFragment target = this.target;
    // This guard makes unbinding one-shot, because the target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mDistanceView = null;
    target.mAvgPace = null;
    target.mTotalTime = null;
    target.mCalorie = null;
  }
}
