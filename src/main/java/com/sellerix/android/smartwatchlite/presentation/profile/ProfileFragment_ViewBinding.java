/*
 * Binds the profile screen's views into the fragment's fields and wires the avatar and next clicks
 * and the name field's after-change callback to fragment methods. unbind clears those fields and
 * detaches the listeners, and it may run only once.
 */
package com.sellerix.android.smartwatchlite.presentation.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * The views that received listeners are kept so that unbind can remove those listeners.
   */
  private View avatarView;

  private View nameView;

  private TextWatcher nameTextWatcher;

  private View nextView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the layout lacks the view or the
    // view has another type.
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.main, "field 'mMainView'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.profile_avatar, "field 'mAvatar' and method 'onClickAvatar'");
    target.mAvatar = Utils.castView(view, R.id.profile_avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    // A DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap opens only
    // one photo window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_name, "field 'mName' and method 'afterTextChanged'");
    target.mName = Utils.castView(view, R.id.profile_name, "field 'mName'", EditText.class);
    nameView = view;
    // Only the after-change callback is forwarded to the fragment; the other two do nothing.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.profile_next, "field 'mNextButton' and method 'onClickNext'");
    target.mNextButton = Utils.castView(view, R.id.profile_next, "field 'mNextButton'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind fails because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainView = null;
    target.mAvatar = null;
    target.mName = null;
    target.mRecyclerView = null;
    target.mNextButton = null;

    // Listeners are removed so that these views no longer call into the fragment after unbinding.
    avatarView.setOnClickListener(null);
    avatarView = null;
    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
