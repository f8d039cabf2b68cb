/*
 * Connects a profile row holder to the name and value text views found in its row view, and clears
 * those references again on unbind, which may run only once.
 */
package com.sellerix.android.smartwatchlite.presentation.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class ProfileFragment$ProfileAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ProfileFragment.ProfileAdapter.MyViewHolder target;

  @UiThread
  public ProfileFragment$ProfileAdapter$MyViewHolder_ViewBinding(
      ProfileFragment.ProfileAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the row layout lacks the view or the view is
    // not a TextView.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemValue = Utils.findRequiredViewAsType(source, R.id.item_value, "field 'itemValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment.ProfileAdapter.MyViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemValue = null;
  }
}
