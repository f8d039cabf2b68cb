/*
 * Binds MapSettingActivity's toolbar, toolbar title and left arrow, and sends taps on
 * home_device_item_search_txt to its onBackPressed. It implements Unbinder directly instead of
 * extending BaseActivity_ViewBinding, so it binds the toolbar fields itself and its unbind has no
 * base call.
 */
package com.sellerix.android.smartwatchlite.presentation.mapsettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

/**
 * Binds the toolbar, its title and the left arrow; the back click sits on home_device_item_search_txt.
 */
public class MapSettingActivity_ViewBinding implements Unbinder {
  private MapSettingActivity target;

  private View homeDeviceItemSearchTxtView;

  @UiThread
  public MapSettingActivity_ViewBinding(MapSettingActivity target) {
    // Binds against the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSettingActivity_ViewBinding(final MapSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mLeftImage'", ImageView.class);
    // Only the click is bound for this id. No field receives the view, so it is kept in
    // homeDeviceItemSearchTxtView for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.home_device_item_search_txt, "method 'onBackPressed'");
    homeDeviceItemSearchTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSettingActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mLeftImage = null;

    homeDeviceItemSearchTxtView.setOnClickListener(null);
    homeDeviceItemSearchTxtView = null;
  }
}
