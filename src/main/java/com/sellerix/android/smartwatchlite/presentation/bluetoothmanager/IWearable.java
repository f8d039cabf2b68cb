/*
 * Operations a device-specific wearable helper must provide: services, feature flags, Bluetooth
 * scanning and connection, and sending settings, weather and firmware data. WearableHelperFactory
 * picks the implementation by reflection, creates it with a no-arg constructor and calls
 * enableFeatures on it straight away. LwBluetoothManager keeps the instance it gets.
 */
package com.sellerix.android.smartwatchlite.presentation.bluetoothmanager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;

import com.sellerix.android.bluetooth.event.ConnectEvent;
import com.sellerix.android.smartwatchlite.data.entities.Weather;

import java.util.ArrayList;
import java.util.Map;

public interface IWearable{
    /**
     * The caller of loadAppPackage passes this callback to get the system and user app lists as
     * maps, and the call and SMS service status.
     */
    interface LoadAppCallback {
        void onPackageLoaded(ArrayList<Map<String, Object>> systemApps,
                             ArrayList<Map<String, Object>> userApps);
        void onCallSmsServiceStatus(boolean callEnabled, boolean smsEnabled);
    }

    void init(Context context);
    void find();
    void startCallService();
    void stopCallService();
    void startSmsService();
    void stopSmsService();
    /**
     * Takes the raw int flags from the device's XML entry, where a missing attribute is 0. The
     * factory calls it right after creating the helper.
     */
    void enableFeatures(int isSupportSleep, int isSupportHeartrate, int isSupportGps, int isSupportWeather);
    boolean isSupportSleep();
    boolean isSupportHeartrate();
    boolean isSupportGps();
    boolean isSupportWeather();

    void loadAppPackage(@NonNull LoadAppCallback callback);
    void sync();

    void scan(boolean enable);
    boolean isFinding();
    void connect(BluetoothDevice device);
    void unpair();
    void unregister();
    ArrayList<BluetoothDevice> getConnectedDevices();
    ConnectEvent getConnectState();

    void setUserInfo(int goal, int height, int weight);
    void setPairedAddress(String address);
    void setMute(int isMuted);
    void sendOTAVersion(String downloadPath);
    void sendWeather(String city, ArrayList<Weather> weatherList);
    void saveAppList(boolean isChecked, String appPackageName);
    void checkFirmwareVersion();
    void toggleLinkLossAlert(boolean isEnable);
}
