/*
 * Binds the two line charts and four speed and heart-rate text views of a SportItemChartFragment,
 * and later clears them. The constructor looks up each view by id in the inflated source and
 * writes it straight into the fragment's fields. If a view is missing or has another type,
 * ButterKnife throws. unbind nulls those fields and forgets the target, so each binding can be
 * unbound only once.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.sellerix.android.smartwatchlite.R;

public class SportItemChartFragment_ViewBinding implements Unbinder {
  private SportItemChartFragment target;

  @UiThread
  public SportItemChartFragment_ViewBinding(SportItemChartFragment target, View source) {
    this.target = target;

    // Each lookup assigns directly to the fragment's field, so those fields must not be private
    // and must match the view types given here.
    target.mSpeedChart = Utils.findRequiredViewAsType(source, R.id.speed_chart, "field 'mSpeedChart'", LineChart.class);
    target.mHeartrateChart = Utils.findRequiredViewAsType(source, R.id.heartrate_chart, "field 'mHeartrateChart'", LineChart.class);
    target.mAvgSpeedText = Utils.findRequiredViewAsType(source, R.id.chart_avg_speed, "field 'mAvgSpeedText'", TextView.class);
    target.mMaxSpeedText = Utils.findRequiredViewAsType(source, R.id.chart_max_speed, "field 'mMaxSpeedText'", TextView.class);
    target.mAvgHeartrateText = Utils.findRequiredViewAsType(source, R.id.chart_avg_heartrate, "field 'mAvgHeartrateText'", TextView.class);
    target.mMaxHeartrateText = Utils.findRequiredViewAsType(source, R.id.chart_max_heartrate, "field 'mMaxHeartrateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportItemChartFragment target = this.target;
    // A second unbind, or an unbind after clearing, fails loudly here instead of silently nulling
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding keeps no reference to the
    // fragment afterwards.
    this.target = null;

    target.mSpeedChart = null;
    target.mHeartrateChart = null;
    target.mAvgSpeedText = null;
    target.mMaxSpeedText = null;
    target.mAvgHeartrateText = null;
    target.mMaxHeartrateText = null;
  }
}
