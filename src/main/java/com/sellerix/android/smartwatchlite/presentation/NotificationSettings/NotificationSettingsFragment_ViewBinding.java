/*
 * Attaches the tab layout and view pager found under a root view to the notification settings
 * fragment's fields, and detaches them on unbind.
 */
package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class NotificationSettingsFragment_ViewBinding implements Unbinder {
  private NotificationSettingsFragment target;

  @UiThread
  public NotificationSettingsFragment_ViewBinding(NotificationSettingsFragment target,
      View source) {
    this.target = target;

    // Each lookup requires a view of the given type under that id; the quoted field name only
    // labels the error if it is missing or has the wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.notification_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.notification_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsFragment target = this.target;
    // A second unbind is refused, so the fields are cleared once per binding and the target
    // reference is dropped before they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
