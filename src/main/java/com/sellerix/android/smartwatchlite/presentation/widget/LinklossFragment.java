/*
 * A dialog that tells the user the link to the named watch was lost, with a single OK button.
 */
package com.sellerix.android.smartwatchlite.presentation.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.sellerix.android.smartwatchlite.R;

/**
 * The link-loss alert for the paired watch, named in the arguments.
 */
public class LinklossFragment extends DialogFragment {

    private static final String ARG_NAME = "name";

    /**
     * The name is kept in the arguments, which survive the fragment being recreated.
     */
    public static LinklossFragment getInstance(String name) {
        LinklossFragment fragment = new LinklossFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so a click only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.proximity_notification_linkloss_alert,
                        getArguments().getString(ARG_NAME)))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
