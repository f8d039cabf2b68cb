/*
 * Fills the tab strip and pager fields of a HistoryStepsFragment from its layout and clears them
 * on unbind. Each lookup fails with the quoted field name if the id is missing or the view has
 * another type. A second unbind throws because target is already null.
 */
package com.sellerix.android.smartwatchlite.presentation.historysteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class HistoryStepsFragment_ViewBinding implements Unbinder {
  private HistoryStepsFragment target;

  @UiThread
  public HistoryStepsFragment_ViewBinding(HistoryStepsFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.history_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.history_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryStepsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
