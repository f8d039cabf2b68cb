/*
 * Binds HistorySleepFragment's tab strip and pager from the fragment_history view. unbind clears
 * them so the fragment no longer holds those views.
 */
package com.sellerix.android.smartwatchlite.presentation.historysleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

/**
 * Binds the tabs and the pager from fragment_history.
 */
public class HistorySleepFragment_ViewBinding implements Unbinder {
  private HistorySleepFragment target;

  @UiThread
  public HistorySleepFragment_ViewBinding(HistorySleepFragment target, View source) {
    this.target = target;

    // A required lookup throws if the layout lacks the id or the view has another type, so both
    // views are non-null once construction finishes.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.history_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.history_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySleepFragment target = this.target;
    // Throws if unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
