/*
 * Binds HistoryStepsActivity's left arrow image and sends taps on left_layout to its
 * onBackPressed, after BaseActivity_ViewBinding has bound the shared fields. unbind reverses this
 * in the opposite order: its own field and listener first, then the base bindings.
 */
package com.sellerix.android.smartwatchlite.presentation.historysteps;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity_ViewBinding;

/**
 * Binds the left arrow; the back click sits on its container, left_layout.
 */
public class HistoryStepsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HistoryStepsActivity target;

  private View leftLayoutView;

  @UiThread
  public HistoryStepsActivity_ViewBinding(HistoryStepsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryStepsActivity_ViewBinding(final HistoryStepsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mLeftImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'onBackPressed'");
    leftLayoutView = view;
    // ButterKnife's debouncing listener ignores further taps until its reset runs on the next
    // main-thread turn, so a quick double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryStepsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImage = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // activity.
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;

    super.unbind();
  }
}
