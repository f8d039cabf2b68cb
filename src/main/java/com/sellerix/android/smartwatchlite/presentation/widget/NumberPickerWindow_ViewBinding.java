/*
 * Connects a NumberPickerWindow to its content view. It finds the panel, picker, caption text and
 * the two buttons by id and stores them in the window's public fields. It sends button clicks to
 * onClickCancel and onClickSave. unbind clears the fields and listeners, and it may run only once.
 */
package com.sellerix.android.smartwatchlite.presentation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class NumberPickerWindow_ViewBinding implements Unbinder {
    private NumberPickerWindow target;

    /**
     * Both button views are kept so unbind can remove their listeners.
     */
    private View cancelView;
    private View saveView;

    @UiThread
    public NumberPickerWindow_ViewBinding(final NumberPickerWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type, and the error
        // names the field.
        target.mPopLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'mPopLayout'", LinearLayout.class);
        target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.info_picker, "field 'mNumberPicker'", NumberPicker.class);
        target.mPickerText = Utils.findRequiredViewAsType(source, R.id.picker_text, "field 'mPickerText'", TextView.class);
        // The cancel button is looked up as a plain view first, so the same reference can fill the
        // field, get the listener and be kept for unbind.
        view = Utils.findRequiredView(source, R.id.cacel_button, "field 'mCancelButton' and method 'onClickCancel'");
        target.mCancelButton = Utils.castView(view, R.id.cacel_button, "field 'mCancelButton'", Button.class);
        cancelView = view;
        // The debouncing listener ignores a second tap that comes before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onClickSave'");
        target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", Button.class);
        saveView = view;
        // The same debouncing applies here, so a fast double tap on save posts one event and not
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NumberPickerWindow target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPopLayout = null;
        target.mNumberPicker = null;
        target.mPickerText = null;
        target.mCancelButton = null;
        target.mSaveButton = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
