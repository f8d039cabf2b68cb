/*
 * Attaches a notification row's icon, label and switch to the system list's view holder and clears
 * them on unbind, with one binding per holder.
 */
package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class SystemItemFragment$SystemItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SystemItemFragment.SystemItemAdapter.MyViewHolder target;

  @UiThread
  public SystemItemFragment$SystemItemAdapter$MyViewHolder_ViewBinding(SystemItemFragment.SystemItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view of the given type under that id; the quoted field name only
    // labels the error if it is missing or has the wrong type.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.package_icon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.package_text, "field 'mAppName'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.package_switch, "field 'mSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemItemFragment.SystemItemAdapter.MyViewHolder target = this.target;
    // A second unbind is refused, and the target reference is dropped before its fields are
    // cleared, so each holder is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppIcon = null;
    target.mAppName = null;
    target.mSwitch = null;
  }
}
