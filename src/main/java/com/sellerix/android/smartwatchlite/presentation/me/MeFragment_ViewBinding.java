/*
 * Binds MeFragment's views and click handlers in the ButterKnife manner. The constructor finds
 * each view in the inflated root, casts it to the field's type, assigns it to the fragment, and
 * attaches debouncing click listeners that call the fragment's handler methods. Each clickable
 * view is kept in its own field so unbind can detach its listener. unbind clears the fragment's
 * fields and listeners and may run once; a second call throws.
 */
package com.sellerix.android.smartwatchlite.presentation.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MeFragment target;

  /**
   * These fields keep each clickable view so unbind can remove its listener; the field names are
   * used as they stand.
   */
  private View view2131296419;

  private View view2131296427;

  private View view2131296422;

  private View view2131296425;

  private View view2131296420;

  private View view2131296421;

  /**
   * The device-settings and finding rows are kept the same way under named fields.
   */
  private View deviceSettingsView;

  private View findingView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.me_device_state, "field 'mDeviceState' and method 'onClickDeviceState'");
    // castView checks that the view is a RelativeLayout before assigning it to the fragment.
    target.mDeviceState = Utils.castView(view, R.id.me_device_state, "field 'mDeviceState'", RelativeLayout.class);
    view2131296419 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceState();
      }
    });
    // Text views have no click handler, so they are only looked up and cast, not kept.
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.me_device_name, "field 'mDeviceName'", TextView.class);
    target.mSyncDate = Utils.findRequiredViewAsType(source, R.id.me_sync_date, "field 'mSyncDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_version_info, "field 'mVersionInfo' and method 'onClickVersion'");
    target.mVersionInfo = Utils.castView(view, R.id.me_version_info, "field 'mVersionInfo'", RelativeLayout.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersion();
      }
    });
    target.mVersionValue = Utils.findRequiredViewAsType(source, R.id.me_version_value, "field 'mVersionValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_private_policy, "field 'mPrivatePolicy' and method 'onClickPrivatePolicy'");
    target.mPrivatePolicy = Utils.castView(view, R.id.me_private_policy, "field 'mPrivatePolicy'", RelativeLayout.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivatePolicy();
      }
    });
    // The user-info row has a click handler but no field, so only its listener is attached and
    // kept.
    view = Utils.findRequiredView(source, R.id.me_user_info, "method 'onClickUserInfo'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_map_setting, "method 'onClickMapSettings'");
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_notification_setting, "method 'onClickNotification'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_device_settings, "method 'onClickDeviceSettings'");
    deviceSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_finding, "method 'onClickFinding'");
    findingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinding();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails at the guard above.
    this.target = null;

    // Clears the fragment's view fields so it stops holding views after teardown; mUserInfo is not
    // listed because it was never set.
    target.mDeviceState = null;
    target.mDeviceName = null;
    target.mSyncDate = null;
    target.mVersionInfo = null;
    target.mVersionValue = null;
    target.mPrivatePolicy = null;

    // Each listener captures the fragment, so detaching them stops the views from keeping it
    // reachable.
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    deviceSettingsView.setOnClickListener(null);
    deviceSettingsView = null;
    findingView.setOnClickListener(null);
    findingView = null;
  }
}
