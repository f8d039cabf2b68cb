/*
 * Binds the four views of one heart-rate list row to the row holder's fields and nulls them again
 * on unbind; the constructor runs on the UI thread with the inflated row as source.
 */
package com.sellerix.android.smartwatchlite.presentation.heartrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class HeartrateFragment$HeartrateAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HeartrateFragment.HeartrateAdapter.MyViewHolder target;

  @UiThread
  public HeartrateFragment$HeartrateAdapter$MyViewHolder_ViewBinding(
      HeartrateFragment.HeartrateAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so a layout
    // change fails at bind time instead of leaving a null field.
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.heartrate_date, "field 'itemDate'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.heartrate_time, "field 'itemTime'", TextView.class);
    target.itemAbnormal = Utils.findRequiredViewAsType(source, R.id.heartrate_abnormal, "field 'itemAbnormal'", ImageView.class);
    target.itemValue = Utils.findRequiredViewAsType(source, R.id.heartrate_value, "field 'itemValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartrateFragment.HeartrateAdapter.MyViewHolder target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDate = null;
    target.itemTime = null;
    target.itemAbnormal = null;
    target.itemValue = null;
  }
}
