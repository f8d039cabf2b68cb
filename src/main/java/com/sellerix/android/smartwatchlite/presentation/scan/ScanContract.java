/*
 * Declares the two sides of the scan screen. The view lists devices, runs the radar animation,
 * reports Bluetooth off and leaves for home. The presenter starts, stops or toggles scanning and
 * clears stored data when a new device is chosen.
 */
package com.sellerix.android.smartwatchlite.presentation.scan;

import android.bluetooth.BluetoothDevice;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;

import java.util.ArrayList;

public interface ScanContract {

    interface View extends BaseView<Presenter> {
        void showData(ArrayList<BluetoothDevice> devicesList);
        void addData(BluetoothDevice bluetoothDevice);
        void startAnimation();
        void stopAnimation();
        void gotoHome();
        void showBluetoothOff();
    }

    interface Presenter extends BasePresenter<View> {
        void scan(boolean enable);
        void scanByManual();
        void clear(BluetoothDevice device);
    }
}
