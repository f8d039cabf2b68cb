/*
 * Binds NotificationSettingsActivity's left image and sends clicks on left_cardview to the
 * activity's onBackPressed, on top of the base activity bindings. unbind clears these bindings and
 * then the base ones.
 */
package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity_ViewBinding;

/**
 * Binds the left arrow; the back click sits on its container, left_cardview.
 */
public class NotificationSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept apart from the base class's own target so that this class can null its field and detect a
   * second unbind.
   */
  private NotificationSettingsActivity target;

  private View leftCardviewView;

  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingsActivity_ViewBinding(final NotificationSettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if left_image is missing or is not an ImageView, and the message names the field.
    target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mLeftImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_cardview, "method 'onBackPressed'");
    leftCardviewView = view;
    // The debouncing listener ignores clicks that arrive before the first click's posted reset, so
    // a double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImage = null;

    // Removes the listener so the view no longer refers to the activity.
    leftCardviewView.setOnClickListener(null);
    leftCardviewView = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
