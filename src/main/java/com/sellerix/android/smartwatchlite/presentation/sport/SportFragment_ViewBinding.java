/*
 * Looks up the sport list and the no-data text in the fragment's root view and stores them in
 * SportFragment's fields; unbind nulls them again.
 */
package com.sellerix.android.smartwatchlite.presentation.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

/**
 * Binds the sport list and its no-data text from fragment_sport.
 */
public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  /**
   * There is no one-argument form here: the fragment must pass its own inflated view.
   */
  @UiThread
  public SportFragment_ViewBinding(SportFragment target, View source) {
    this.target = target;

    // Throws when sport_rv is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sport_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.sport_nodata, "field 'mNoData'", TextView.class);
  }

  /**
   * CallSuper makes any subclass that overrides unbind also call this one; unbinding twice throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoData = null;
  }
}
