/*
 * Forwards the link-loss alert setting to the wearable helper taken from the LwBluetoothManager
 * singleton. start pushes the stored configuration value, and toggleLinkLossAlert pushes a value
 * supplied by the view. The other lifecycle calls do nothing.
 */
package com.sellerix.android.smartwatchlite.presentation.devicesettings;

import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;

public class DeviceSettingsPresenter implements DeviceSettingsContract.Presenter {

    private DeviceSettingsContract.View mView;

    /**
     * The helper is taken once, at construction, so each presenter keeps the helper that was
     * current when it was created.
     */
    protected IWearable mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();

    @Override
    public void setView(DeviceSettingsContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        // This re-sends the saved disconnect alert flag, so the device matches configuration
        // whenever the screen starts.
        mWearableHelper.toggleLinkLossAlert(LovewinApplication.getConfiguration().getDisconnectAlert());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void toggleLinkLossAlert(boolean enable) {
        mWearableHelper.toggleLinkLossAlert(enable);
    }
}
