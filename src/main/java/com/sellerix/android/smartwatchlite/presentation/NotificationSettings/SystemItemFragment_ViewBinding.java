/*
 * Attaches the recycler view found in the system list fragment's root to its field and clears it
 * again on unbind.
 */
package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class SystemItemFragment_ViewBinding implements Unbinder {
  private SystemItemFragment target;

  @UiThread
  public SystemItemFragment_ViewBinding(SystemItemFragment target, View source) {
    this.target = target;

    // The lookup requires a RecyclerView under that id; the quoted name only labels the error when
    // it is absent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notification_settings_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemItemFragment target = this.target;
    // Unbinding twice is refused, so the field is cleared once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
