/*
 * Binds the fragment's three annotated view fields by looking up each id in the inflated root and
 * casting the view to the field's type; a missing id or a wrong type makes the lookup throw.
 * unbind clears those fields and its own target, so a second call throws IllegalStateException
 * instead of clearing again.
 */
package com.sellerix.android.smartwatchlite.presentation.ota;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.widget.CircularSeekBar;

public class FirmwareUpdateFragment_ViewBinding implements Unbinder {
  private FirmwareUpdateFragment target;

  @UiThread
  public FirmwareUpdateFragment_ViewBinding(FirmwareUpdateFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message thrown when the view cannot be
    // found or cast.
    target.mUpdateInfo = Utils.findRequiredViewAsType(source, R.id.update_hint_info, "field 'mUpdateInfo'", TextView.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.update_progress_text, "field 'mProgressText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.update_progress_bar, "field 'mProgressBar'", CircularSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateInfo = null;
    target.mProgressText = null;
    target.mProgressBar = null;
  }
}
