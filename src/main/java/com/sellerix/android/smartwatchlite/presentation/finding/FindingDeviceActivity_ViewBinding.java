/*
 * Binds FindingDeviceActivity's left image and sends clicks on it to onBackPressed, on top of the
 * toolbar, title and root layout bound by the base binding. unbind clears this class's bindings
 * and then the base ones.
 */
package com.sellerix.android.smartwatchlite.presentation.finding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity_ViewBinding;

/**
 * Binds the left arrow and its back click on top of the BaseActivity bindings.
 */
public class FindingDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindingDeviceActivity target;

  private View leftImageView;

  @UiThread
  public FindingDeviceActivity_ViewBinding(FindingDeviceActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindingDeviceActivity_ViewBinding(final FindingDeviceActivity target, View source) {
    // The base views are bound first, so a layout missing the toolbar fails before left_image is
    // looked up.
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click, and castView checks that the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.left_image, "field 'mLeftImage' and method 'onBackPressed'");
    target.mLeftImage = Utils.castView(view, R.id.left_image, "field 'mLeftImage'", ImageView.class);
    leftImageView = view;
    // Debounced: clicks before the posted reset are dropped, so a double tap goes back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    FindingDeviceActivity target = this.target;
    // Throws on a second call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImage = null;

    leftImageView.setOnClickListener(null);
    leftImageView = null;

    // Clears the base fields last; the base unbind throws in the same way if it was already
    // cleared.
    super.unbind();
  }
}
