/*
 * Shows firmware update progress on a circular bar that cannot be touched, with a percent label
 * and status text, and passes its lifecycle on to the presenter. When the fragment is first
 * created, it asks the presenter to download from the "downloadUrl" extra of the host activity's
 * intent. The presenter then calls back showProgress or showError. The presenter must be set
 * through setPresenter before onCreateView on a first creation, and before onResume, onPause and
 * onDestroy, which call it without a null check. Reaching 100 percent or any error finishes the
 * activity.
 */
package com.sellerix.android.smartwatchlite.presentation.ota;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.widget.CircularSeekBar;

public class FirmwareUpdateFragment extends Fragment implements FirmwareUpdateContract.View {

    @BindView(R.id.update_hint_info)
    protected TextView mUpdateInfo;

    @BindView(R.id.update_progress_text)
    protected TextView mProgressText;

    @BindView(R.id.update_progress_bar)
    protected CircularSeekBar mProgressBar;

    /**
     * Request code sent with the storage permission request; onRequestPermissionsResult here only
     * hands the result to the superclass and does not read this code.
     */
    private static final int REQUEST_WRITE_STORAGE = 0x24;

    private FirmwareUpdateContract.Presenter mPresenter;

    public FirmwareUpdateFragment() {
    }

    public static FirmwareUpdateFragment newInstance() {

        return new FirmwareUpdateFragment();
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
    public void setPresenter(FirmwareUpdateContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_firmware_update, container, false);
        ButterKnife.bind(this, root);

        // The permission request is asynchronous, and the download below is started in this same
        // call without waiting for the answer.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        }


        mUpdateInfo.setText(getResources().getString(R.string.update_download_info));
        mProgressBar.setIsTouchEnabled(false);
        // A range of 0 to 100 lets the presenter's progress value map directly to percent, so 42
        // fills 42 of 100 and the label reads "42%".
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);

        // A fragment restored on a restart shows the progress of the update already started.
        if (savedInstanceState == null) {
            mPresenter.download(getActivity().getIntent().getStringExtra("downloadUrl"));
        }

        return root;
    }

    /**
     * Left empty because this view reports state only through showProgress and showError.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
    }

    @Override
    public void showNoData() {
    }

    @Override
    public void showProgress(int progress) {
        mProgressBar.setProgress(progress);
        mProgressText.setText(String.valueOf(progress) + "%");

        // Each progress report first switches the status text from the download hint to the
        // firmware update hint. Only a value of exactly 100 replaces it with the wait hint and
        // finishes the activity, so a value above 100 keeps the screen open.
        mUpdateInfo.setText(getResources().getString(R.string.update_firmware_info));

        if (progress == 100) {
            mUpdateInfo.setText(getResources().getString(R.string.update_wait_info));
            Toast.makeText(getActivity(), getResources().getString(R.string.update_wait_info), Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void showError() {

        // Any error shows the disconnect hint in the text and in a long toast, then finishes the
        // activity, so no retry is offered from this screen.
        mUpdateInfo.setText(getResources().getString(R.string.update_disconnect_info));
        Toast.makeText(getActivity(), getResources().getString(R.string.update_disconnect_info), Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
