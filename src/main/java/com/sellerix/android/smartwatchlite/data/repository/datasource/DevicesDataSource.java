/*
 * Declares the contract for saving, loading and deleting the paired smart device, with loading
 * reported through a callback that gets the device or signals none. It also declares callback
 * types for weather results and firmware-update checks, which no method here takes.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;
import com.sellerix.android.smartwatchlite.data.entities.Weather;

import java.util.ArrayList;

public interface DevicesDataSource {
    interface GetMyDeviceCallback {
        void onDeviceLoaded(SmartDevice myDevice);
        void onDataNotAvailable();
    }

    interface GetLocalWeatherCallback {
        void onGetWeatherSuccess(ArrayList<Weather> list);
        void onGetWeatherFailed();
    }

    interface CheckOTAVersionCallback {
        void onUpdateFirmware(String path);
        void onNoNeedUpdate();
    }

    void saveDevice(SmartDevice myDevice);
    void getMyDevice(@NonNull GetMyDeviceCallback callback);
    void deleteDevice(SmartDevice myDevice);
}
