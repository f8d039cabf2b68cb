/*
 * Binds PrivatePolicyActivity's web view, toolbar, title text and left image, and sends clicks on
 * the left image to onBackPressed. unbind nulls those fields and removes the click listener, and
 * calling unbind a second time throws.
 */
package com.sellerix.android.smartwatchlite.presentation.PrivatePolicy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

/**
 * Binds the policy web view, the toolbar, its title and the left arrow with its back click.
 */
public class PrivatePolicyActivity_ViewBinding implements Unbinder {
  private PrivatePolicyActivity target;

  private View leftImageView;

  @UiThread
  public PrivatePolicyActivity_ViewBinding(PrivatePolicyActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivatePolicyActivity_ViewBinding(final PrivatePolicyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold all four views.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.private_policy_webview, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the click, and castView checks the type separately so
    // that an error names the field.
    view = Utils.findRequiredView(source, R.id.left_image, "field 'mLeftImage' and method 'onBackPressed'");
    target.mLeftImage = Utils.castView(view, R.id.left_image, "field 'mLeftImage'", ImageView.class);
    leftImageView = view;
    // The debouncing listener drops clicks that arrive before the previous click's posted reset,
    // so a double tap goes back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  /**
   * CallSuper: a subclass that overrides unbind must call this method too.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrivatePolicyActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.mLeftImage = null;

    // Removing the listener drops the click handler's reference to the activity.
    leftImageView.setOnClickListener(null);
    leftImageView = null;
  }
}
