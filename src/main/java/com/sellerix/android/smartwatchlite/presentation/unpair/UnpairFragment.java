/*
 * Shows the unpair button and handles the confirmation flow. The host hands in the presenter
 * through setPresenter, and the fragment forwards its lifecycle to the presenter's start, resume,
 * pause and destroy. A tap opens a dialog that names the device the presenter has loaded.
 * Confirming calls unpair, then opens the scan screen after a fixed delay.
 */
package com.sellerix.android.smartwatchlite.presentation.unpair;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.scan.ScanActivity;

public class UnpairFragment extends Fragment implements UnpairContract.View {

    @BindView(R.id.unpair_button)
    protected Button mUnpairButton;

    /**
     * Must be set before onResume, because onResume, onPause, onDestroy and the unpair click all
     * use it without a null check.
     */
    private UnpairContract.Presenter mPresenter;
    /**
     * Kept so the dialog's own button listeners can dismiss it; each tap on the unpair button
     * replaces it with a new dialog.
     */
    private AlertDialog mConfirmDialog;

    public static UnpairFragment newInstance() {
        return new UnpairFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored on a restart gets its presenter from the activity only after this.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(UnpairContract.Presenter presenter) {
        mPresenter = presenter;
        // A fragment restored on a restart is already added when the activity hands it the
        // presenter, so it starts it here.
        if (isAdded()) {
            mPresenter.start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_unpair, container, false);
        // Fills mUnpairButton and routes its clicks to onClickUnpair; this must run before the
        // button is used.
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * This screen shows no loading state, so the call does nothing.
     */
    @Override
    public void setLoadingIndicator(boolean active) {

    }

    /**
     * This screen shows no empty state either.
     */
    @Override
    public void showNoData() {

    }

    @OnClick(R.id.unpair_button)
    public void onClickUnpair(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Message");
        // The device info stays null until the presenter's lookup has succeeded, for example while
        // it is still running or after it failed, and then the app name fills the message instead.
        if (mPresenter.getDeviceInfo() != null) {
            builder.setMessage(getString(R.string.confirm_unpair, mPresenter.getDeviceInfo().getName()));
        }else {
            builder.setMessage(getString(R.string.confirm_unpair, getString(R.string.app_name)));
        }
        builder.setPositiveButton(R.string.unpair, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Unpairs and closes the dialog, then after 1000 ms opens ScanActivity and
                // finishes the host activity, unless the user has left the screen by then.
                mPresenter.unpair();
                mConfirmDialog.dismiss();
                // The Handler is created on the UI thread, so the delayed runnable also runs
                // there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getActivity returns null once the fragment is detached, which skips
                        // starting ScanActivity after the user has left.
                        if (getActivity() != null) {
                            startActivity(new Intent(getActivity(), ScanActivity.class));
                            getActivity().finish();
                        }
                    }
                },1000);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mConfirmDialog.dismiss();
            }
        });
        // Back or a tap outside closes the dialog without unpairing.
        builder.setCancelable(true);
        mConfirmDialog = builder.create();
        mConfirmDialog.show();
    }

}
