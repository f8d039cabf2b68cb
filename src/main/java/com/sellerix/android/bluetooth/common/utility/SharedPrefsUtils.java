/*
 * Lazily created singleton that stores a device name and address in one private preferences file.
 * init must run before any getter or setter, because every accessor uses the preferences handle
 * that init assigns. Setters write with commit, which blocks until the write finishes; getters
 * return an empty string when no value was stored.
 */
package com.sellerix.android.bluetooth.common.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {

    private static final String PREFERENCE_KEY_DEVICE_NAME    = "smartwatch.bluetooth.device_name";
    private static final String PREFERENCE_KEY_DEVICE_ADDRESS = "smartwatch.bluetooth.device_address";

    private static SharedPrefsUtils sInstance = null;

    private final String SHARED_PREFS_NAME = "smartwatch.bluetooth.preferences";
    private SharedPreferences mSharedPreferences;

    private SharedPrefsUtils() {}

    public static SharedPrefsUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPrefsUtils();
        }
        return sInstance;
    }

    /**
     * Calling init again replaces the handle. The same file name and mode reach the same stored
     * values.
     */
    public void init(Context appContext) {
        mSharedPreferences = appContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public void setDeviceName(String deviceName) {
        // The boolean that commit returns is ignored, so a failed write goes unnoticed here.
        mSharedPreferences.edit().putString(PREFERENCE_KEY_DEVICE_NAME, deviceName).commit();
    }

    public String getDeviceName() {
        return mSharedPreferences.getString(PREFERENCE_KEY_DEVICE_NAME, "");
    }

    public void setDeviceAddress(String deviceAddress) {
        mSharedPreferences.edit().putString(PREFERENCE_KEY_DEVICE_ADDRESS, deviceAddress).commit();
    }

    public String getDeviceAddress() {
        return mSharedPreferences.getString(PREFERENCE_KEY_DEVICE_ADDRESS, "");
    }
}
