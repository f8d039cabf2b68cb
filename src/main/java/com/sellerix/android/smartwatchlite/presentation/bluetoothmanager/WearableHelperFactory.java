/*
 * Builds an IWearable for a device name. It looks up the device's configuration, loads the class
 * named there, creates it with its no-arg constructor and passes it the four feature flags from
 * the configuration.
 */
package com.sellerix.android.smartwatchlite.presentation.bluetoothmanager;

import android.content.Context;

public abstract class WearableHelperFactory {
    /**
     * Overwritten on every call, so it holds the most recently created helper.
     */
    private static IWearable mWearable = null;

    public static IWearable getInstance(Context context, String deviceName) {
        DevicesConfigLoader.DeviceConfigInfo deviceInfo = DevicesConfigLoader.getInstance(context).getConfigInfo(deviceName);

        try {
            // The class attribute must hold a fully qualified class name that implements
            // IWearable. The cast on the next line checks this.
            Class<?> clazz = Class.forName(deviceInfo.getClassName());
            mWearable = (IWearable) clazz.newInstance();

            mWearable.enableFeatures(deviceInfo.getIsSupportSleep(),
                    deviceInfo.getIsSupportHeartrate(),
                    deviceInfo.getIsSupportGps(),
                    deviceInfo.getIsSupportWeather());
        } catch (InstantiationException e) {
            // All three reflection failures become an unchecked RuntimeException that keeps only
            // the cause's message.
            throw new RuntimeException("WearableHelperFactory create IWearable error: " + e.getMessage());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("WearableHelperFactory create IWearable error: " + e.getMessage());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("WearableHelperFactory create IWearable error: " + e.getMessage());
        }

        return mWearable;
    }
}
