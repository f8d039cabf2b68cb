/*
 * Fills one day row's date and value TextViews from an item_history view for the sleep list's view
 * holder, and unbind nulls them again. A second unbind throws because target is already cleared.
 */
package com.sellerix.android.smartwatchlite.presentation.historysleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

/**
 * Binds one row of the day list from item_history.
 */
public class HistorySleepItemFragment$HistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistorySleepItemFragment.HistoryAdapter.MyViewHolder target;

  @UiThread
  public HistorySleepItemFragment$HistoryAdapter$MyViewHolder_ViewBinding(HistorySleepItemFragment.HistoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view that is not a TextView throws here, when
    // the holder is built.
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.history_date, "field 'itemDate'", TextView.class);
    target.itemValue = Utils.findRequiredViewAsType(source, R.id.history_value, "field 'itemValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySleepItemFragment.HistoryAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDate = null;
    target.itemValue = null;
  }
}
