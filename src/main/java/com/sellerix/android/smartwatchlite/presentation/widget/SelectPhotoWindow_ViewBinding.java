/*
 * Connects a SelectPhotoWindow to its content view. It finds the panel and three buttons by id and
 * stores them in the window's fields. It sends only the cancel button's clicks to onClickCancel.
 * unbind clears the fields and that listener, and it may run only once.
 */
package com.sellerix.android.smartwatchlite.presentation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class SelectPhotoWindow_ViewBinding implements Unbinder {
    private SelectPhotoWindow target;

    /**
     * Only the cancel view is kept, because it is the only one with a listener to remove.
     */
    private View cancelView;

    @UiThread
    public SelectPhotoWindow_ViewBinding(final SelectPhotoWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the type does not match; the photo buttons
        // get no listener here, since the window's constructor sets theirs.
        target.mPopLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'mPopLayout'", LinearLayout.class);
        target.btn_take_photo = Utils.findRequiredViewAsType(source, R.id.btn_take_photo, "field 'btn_take_photo'", Button.class);
        target.btn_pick_photo = Utils.findRequiredViewAsType(source, R.id.btn_pick_photo, "field 'btn_pick_photo'", Button.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClickCancel'");
        target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
        cancelView = view;
        // The debouncing listener drops a second tap that comes before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPhotoWindow target = this.target;
        // A repeated unbind fails here, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPopLayout = null;
        target.btn_take_photo = null;
        target.btn_pick_photo = null;
        target.btn_cancel = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
