/*
 * Fills the five view fields of a HistoryItemFragment from its inflated layout and clears them on
 * unbind. Each lookup in the constructor finds a view by id and casts it to the field's type. It
 * fails with the quoted field name when the view is missing or has another type. unbind nulls the
 * same five fields and may run only once.
 */
package com.sellerix.android.smartwatchlite.presentation.historysteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.sellerix.android.smartwatchlite.R;

public class HistoryItemFragment_ViewBinding implements Unbinder {
  private HistoryItemFragment target;

  @UiThread
  public HistoryItemFragment_ViewBinding(HistoryItemFragment target, View source) {
    this.target = target;

    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.history_bar_chart, "field 'mBarChart'", BarChart.class);
    target.mStepsValue = Utils.findRequiredViewAsType(source, R.id.history_steps_value, "field 'mStepsValue'", TextView.class);
    target.mDistanceValue = Utils.findRequiredViewAsType(source, R.id.history_distance_value, "field 'mDistanceValue'", TextView.class);
    target.mCalorieValue = Utils.findRequiredViewAsType(source, R.id.history_calorie_value, "field 'mCalorieValue'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryItemFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarChart = null;
    target.mStepsValue = null;
    target.mDistanceValue = null;
    target.mCalorieValue = null;
    target.mRecyclerView = null;
  }
}
