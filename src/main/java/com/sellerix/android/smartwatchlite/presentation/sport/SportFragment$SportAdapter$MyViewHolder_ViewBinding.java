/*
 * Fills a sport list row holder's four text fields (date, distance, duration and pace) from the
 * row view, and clears them on unbind. Each lookup is required, so a row layout missing any of
 * these ids fails when the holder is bound rather than when text is first set.
 */
package com.sellerix.android.smartwatchlite.presentation.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class SportFragment$SportAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SportFragment.SportAdapter.MyViewHolder target;

  @UiThread
  public SportFragment$SportAdapter$MyViewHolder_ViewBinding(SportFragment.SportAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.itemDate = Utils.findRequiredViewAsType(source, R.id.sport_time, "field 'itemDate'", TextView.class);
    target.itemDistance = Utils.findRequiredViewAsType(source, R.id.sport_distance, "field 'itemDistance'", TextView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.sport_duration_text, "field 'itemDuration'", TextView.class);
    target.itemPace = Utils.findRequiredViewAsType(source, R.id.sport_pace_text, "field 'itemPace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportFragment.SportAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDate = null;
    target.itemDistance = null;
    target.itemDuration = null;
    target.itemPace = null;
  }
}
