/*
 * Binds the detail activity's left and right toolbar images to its fields and wires their clicks
 * to onBackPressed and onMorePressed, on top of what the base activity binding sets up. Each
 * clicked view is kept in a field so unbind can remove its listener. Unbind clears this class's
 * bindings before calling the base unbind.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity_ViewBinding;

public class SportDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SportDetailActivity target;

  private View view2131296406;

  private View view2131296477;

  @UiThread
  public SportDetailActivity_ViewBinding(SportDetailActivity target) {
    // With no root given, the window's decor view is searched for both images.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDetailActivity_ViewBinding(final SportDetailActivity target, View source) {
    // The base binding runs first, so the base activity's views are bound before these lookups.
    super(target, source);

    this.target = target;

    View view;
    // The required lookup fails at bind time if the layout has no left image.
    view = Utils.findRequiredView(source, R.id.left_image, "field 'mLeftImage' and method 'onBackPressed'");
    target.mLeftImage = Utils.castView(view, R.id.left_image, "field 'mLeftImage'", ImageView.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mRightImage' and method 'onMorePressed'");
    target.mRightImage = Utils.castView(view, R.id.right_image, "field 'mRightImage'", ImageView.class);
    view2131296477 = view;
    // Each image gets its own listener that calls back into the activity captured as target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMorePressed();
      }
    });
  }

  @Override
  public void unbind() {
    SportDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImage = null;
    target.mRightImage = null;

    // Removing the listeners releases the callbacks that hold the activity.
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;

    super.unbind();
  }
}
