/*
 * Connects an UnpairFragment to its inflated view. It finds the unpair button by id, stores it in
 * the fragment's field and sends its clicks to onClickUnpair. unbind undoes both and drops the
 * fragment reference, and it may run only once.
 */
package com.sellerix.android.smartwatchlite.presentation.unpair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class UnpairFragment_ViewBinding implements Unbinder {
    private UnpairFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View unpairView;

    @UiThread
    public UnpairFragment_ViewBinding(final UnpairFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id; the description names the field and
        // method in the error message.
        view = Utils.findRequiredView(source, R.id.unpair_button, "field 'mUnpairButton' and method 'onClickUnpair'");
        target.mUnpairButton = Utils.castView(view, R.id.unpair_button, "field 'mUnpairButton'", Button.class);
        unpairView = view;
        // DebouncingOnClickListener ignores a repeat click that comes before the first one is
        // handled, so a double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUnpair();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnpairFragment target = this.target;
        // A second call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUnpairButton = null;

        unpairView.setOnClickListener(null);
        unpairView = null;
    }
}
