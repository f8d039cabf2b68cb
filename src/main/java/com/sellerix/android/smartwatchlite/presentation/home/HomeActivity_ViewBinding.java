/*
 * Adds HomeActivity's sync icon to the BaseActivity bindings: the right_image view becomes
 * mRightImage, and its clicks call onClickSync. unbind clears that field and listener before the
 * base unbind.
 */
package com.sellerix.android.smartwatchlite.presentation.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity_ViewBinding;

/**
 * Binds the sync icon and its click on top of the BaseActivity bindings.
 */
public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  private View rightImageView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view, so call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click. castView then throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mRightImage' and method 'onClickSync'");
    target.mRightImage = Utils.castView(view, R.id.right_image, "field 'mRightImage'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSync();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImage = null;

    rightImageView.setOnClickListener(null);
    rightImageView = null;

    super.unbind();
  }
}
