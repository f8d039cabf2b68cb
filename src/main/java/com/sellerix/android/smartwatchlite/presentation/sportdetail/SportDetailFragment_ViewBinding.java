/*
 * Binds the detail fragment's tab layout and view pager from the fragment's root view, and clears
 * both on unbind. Both lookups are required, so a layout lacking either id fails when bound rather
 * than on first use.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.widget.ViewPagerCompat;

public class SportDetailFragment_ViewBinding implements Unbinder {
  private SportDetailFragment target;

  @UiThread
  public SportDetailFragment_ViewBinding(SportDetailFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sport_detail_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.maincontent_viewPager, "field 'mViewPager'", ViewPagerCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDetailFragment target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
