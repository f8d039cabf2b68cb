/*
 * Puts the two text views of one history row into its view holder and releases them again. The
 * constructor finds each view by id in the row and assigns it to the holder; unbind nulls the same
 * fields and may be called only once.
 */
package com.sellerix.android.smartwatchlite.presentation.historysteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class HistoryItemFragment$HistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistoryItemFragment.HistoryAdapter.MyViewHolder target;

  @UiThread
  public HistoryItemFragment$HistoryAdapter$MyViewHolder_ViewBinding(HistoryItemFragment.HistoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.itemDate = Utils.findRequiredViewAsType(source, R.id.history_date, "field 'itemDate'", TextView.class);
    target.itemValue = Utils.findRequiredViewAsType(source, R.id.history_value, "field 'itemValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryItemFragment.HistoryAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDate = null;
    target.itemValue = null;
  }
}
