/*
 * Connects FindingFragment's views. The constructor looks up find_image and find_state in the
 * given root view, stores them in the fragment's fields and routes image clicks to onClickFind.
 * unbind reverses all of this and may run only once per binding.
 */
package com.sellerix.android.smartwatchlite.presentation.finding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class FindingFragment_ViewBinding implements Unbinder {
  private FindingFragment target;

  private View findImageView;

  @UiThread
  public FindingFragment_ViewBinding(final FindingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.find_image, "field 'mFindImage' and method 'onClickFind'");
    target.mFindImage = Utils.castView(view, R.id.find_image, "field 'mFindImage'", ImageView.class);
    findImageView = view;
    // DebouncingOnClickListener ignores further clicks until the pending one has been handled, so
    // a quick double tap yields one onClickFind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFind();
      }
    });
    target.mFindState = Utils.findRequiredViewAsType(source, R.id.find_state, "field 'mFindState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindingFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindImage = null;
    target.mFindState = null;

    // The image view is kept in its own field so its listener can still be removed after the
    // fragment's fields are cleared.
    findImageView.setOnClickListener(null);
    findImageView = null;
  }
}
