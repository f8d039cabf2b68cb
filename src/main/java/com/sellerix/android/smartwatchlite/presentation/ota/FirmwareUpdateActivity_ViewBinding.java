/*
 * Wires the firmware update screen's back arrow to onBackPressed, after the BaseActivity binding
 * has bound its own views; unbind undoes this and then hands over to the base.
 */
package com.sellerix.android.smartwatchlite.presentation.ota;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity_ViewBinding;

/**
 * Binds the back click of the left arrow on top of the BaseActivity bindings.
 */
public class FirmwareUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FirmwareUpdateActivity target;

  private View leftImageView;

  @UiThread
  public FirmwareUpdateActivity_ViewBinding(FirmwareUpdateActivity target) {
    // An activity binds against its window's decor view, which holds the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmwareUpdateActivity_ViewBinding(final FirmwareUpdateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with the quoted description when the layout has no left_image, so a missing arrow
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.left_image, "method 'onBackPressed'");
    leftImageView = view;
    // A debouncing listener turns a quick double tap into a single back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    FirmwareUpdateActivity target = this.target;
    // Unbinding a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftImageView.setOnClickListener(null);
    leftImageView = null;

    super.unbind();
  }
}
