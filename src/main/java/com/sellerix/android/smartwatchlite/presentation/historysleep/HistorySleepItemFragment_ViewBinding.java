/*
 * Binds the sleep page's bar chart, three value texts and day list from fragment_history_item.
 * unbind nulls all five so the fragment drops its view references.
 */
package com.sellerix.android.smartwatchlite.presentation.historysleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.sellerix.android.smartwatchlite.R;

/**
 * Binds the chart, the three totals and the day list from fragment_history_item.
 */
public class HistorySleepItemFragment_ViewBinding implements Unbinder {
  private HistorySleepItemFragment target;

  @UiThread
  public HistorySleepItemFragment_ViewBinding(HistorySleepItemFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong class throws
    // during binding.
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.history_bar_chart, "field 'mBarChart'", BarChart.class);
    // The total, deep and light sleep texts are bound to the history_steps_value,
    // history_distance_value and history_calorie_value ids. The field names, not the ids, say what
    // each shows.
    target.mTotalValue = Utils.findRequiredViewAsType(source, R.id.history_steps_value, "field 'mTotalValue'", TextView.class);
    target.mDeepValue = Utils.findRequiredViewAsType(source, R.id.history_distance_value, "field 'mDeepValue'", TextView.class);
    target.mShallowValue = Utils.findRequiredViewAsType(source, R.id.history_calorie_value, "field 'mShallowValue'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySleepItemFragment target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarChart = null;
    target.mTotalValue = null;
    target.mDeepValue = null;
    target.mShallowValue = null;
    target.mRecyclerView = null;
  }
}
