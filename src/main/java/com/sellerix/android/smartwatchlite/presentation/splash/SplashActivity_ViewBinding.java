/*
 * Binds the splash activity's view pager, welcome button and circle indicator from a root view
 * into the activity's fields, and sends welcome-button clicks to the activity's welcome method.
 * The welcome view is kept in a field so unbind can later detach its listener. Unbind clears every
 * bound field and may run only once.
 */
package com.sellerix.android.smartwatchlite.presentation.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

import me.relex.circleindicator.CircleIndicator;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view2131296530;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no root given, the window's decor view is searched, so each id may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.splash_viewpager, "field 'mViewPager'", ViewPager.class);
    // One required lookup serves both the button field and the click binding, so a layout without
    // this id fails here.
    view = Utils.findRequiredView(source, R.id.splash_welcome, "field 'mWelcomeButton' and method 'welcome'");
    target.mWelcomeButton = Utils.castView(view, R.id.splash_welcome, "field 'mWelcomeButton'", Button.class);
    view2131296530 = view;
    // ButterKnife's debouncing listener ignores a click while an earlier one is still being
    // handled, so a double tap calls welcome once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.welcome();
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.splash_indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mWelcomeButton = null;
    target.mIndicator = null;

    // The listener holds the activity, so removing it from the kept view lets that callback be
    // released.
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
