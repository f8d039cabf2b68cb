/*
 * Home-screen tab that shows the paired device's name, its last sync time and the app version,
 * plus rows that open other screens. setPresenter must be called before onCreateView, because
 * onCreateView, onResume, onPause and onDestroy call the presenter without a null check. The
 * presenter fills the page through showDeviceInfo or showNoData. Both set mNoData, which decides
 * what a click on the device row does. reload lets the presenter run its query again.
 */
package com.sellerix.android.smartwatchlite.presentation.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.NotificationSettings.NotificationSettingsActivity;
import com.sellerix.android.smartwatchlite.presentation.PrivatePolicy.PrivatePolicyActivity;
import com.sellerix.android.smartwatchlite.presentation.devicesettings.DeviceSettingsActivity;
import com.sellerix.android.smartwatchlite.presentation.finding.FindingDeviceActivity;
import com.sellerix.android.smartwatchlite.presentation.home.HomeItemFragment;
import com.sellerix.android.smartwatchlite.presentation.mapsettings.MapSettingActivity;
import com.sellerix.android.smartwatchlite.presentation.profile.ProfileActivity;
import com.sellerix.android.smartwatchlite.presentation.scan.ScanActivity;
import com.sellerix.android.smartwatchlite.presentation.splash.SplashActivity;
import com.sellerix.android.smartwatchlite.presentation.unpair.UnpairActivity;

public class MeFragment extends Fragment implements HomeItemFragment, MeContract.View {

    @BindView(R.id.me_device_state)
    protected RelativeLayout mDeviceState;

    @BindView(R.id.me_device_name)
    protected TextView mDeviceName;

    @BindView(R.id.me_sync_date)
    protected TextView mSyncDate;

    @BindView(R.id.me_version_info)
    protected RelativeLayout mVersionInfo;

    @BindView(R.id.me_version_value)
    protected TextView mVersionValue;

    @BindView(R.id.me_private_policy)
    protected RelativeLayout mPrivatePolicy;

    /**
     * Has no binding annotation, so it stays null; the user-info row is reached only through
     * onClickUserInfo.
     */
    protected RelativeLayout mUserInfo;

    /**
     * False until showNoData runs; showDeviceInfo sets it back to false.
     */
    private boolean mNoData;

    private MeContract.Presenter mPresenter;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the presenter; MePresenter's resume and pause are empty.
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        // Destroys the presenter before super, which unregisters it from the event bus so no event
        // reaches this fragment afterwards.
        mPresenter.destroy();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me, container, false);
        // Binds against the inflated root, because this fragment's views are not yet attached to
        // the activity.
        ButterKnife.bind(this, root);
        mVersionValue.setText(LovewinApplication.getVersion());

        // Views are bound by now, so the presenter's callback can set text on them; the result
        // arrives through showDeviceInfo or showNoData.
        mPresenter.start();
        return root;
    }

    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {
        mNoData = true;
        mDeviceName.setText(getString(R.string.no_device));
    }

    @Override
    public int getTitle() {
        return R.string.menu_me;
    }

    /**
     * Called by the presenter when a device data event arrives, and runs the same query as
     * onCreateView.
     */
    @Override
    public void reload() {
        mPresenter.start();
    }

    @Override
    public void showDeviceInfo(String name, String syncTime) {
        mNoData = false;
        mDeviceName.setText(name);
        // Puts syncTime into the sync_date string resource.
        mSyncDate.setText(getString(R.string.sync_date, syncTime));
    }

    @OnClick(R.id.me_device_state)
    public void onClickDeviceState() {
        // With no device, clears the paired flag, opens the scan screen and finishes the host
        // activity; with a device, opens the unpair screen on top of this one.
        if (mNoData) {
            LovewinApplication.getConfiguration().setIsPaired(false);
            startActivity(new Intent(getActivity(), ScanActivity.class));
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), UnpairActivity.class));
        }
    }

    @OnClick(R.id.me_user_info)
    public void onClickUserInfo() {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        // Starts the profile screen with a fromSettings extra set to true; the splash launch below
        // uses the same key.
        intent.putExtra("fromSettings", true);
        startActivity(intent);
    }

    @OnClick(R.id.me_version_info)
    public void onClickVersion() {
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        intent.putExtra("fromSettings", true);
        startActivity(intent);
    }

    @OnClick(R.id.me_map_setting)
    public void onClickMapSettings() {
        startActivity(new Intent(getActivity(), MapSettingActivity.class));
    }

    @OnClick(R.id.me_private_policy)
    public void onClickPrivatePolicy() {
        startActivity(new Intent(getActivity(), PrivatePolicyActivity.class));
    }

    @OnClick(R.id.me_notification_setting)
    public void onClickNotification() {
        startActivity(new Intent(getActivity(), NotificationSettingsActivity.class));
    }

    @OnClick(R.id.me_device_settings)
    public void onClickDeviceSettings() {
        startActivity(new Intent(getActivity(), DeviceSettingsActivity.class));
    }

    @OnClick(R.id.me_finding)
    public void onClickFinding() {
        startActivity(new Intent(getActivity(), FindingDeviceActivity.class));
    }
}
