/*
 * Typed wrapper around one private SharedPreferences file, where each setting pairs a key constant
 * with a getter and a setter. Getters fall back to a fixed default when the key was never written,
 * and setters commit each change on its own. The class also holds static constants that the
 * application passes to the database and crash reporting setup. The map setting works differently:
 * it takes a context on each call and reopens the same preferences file by name.
 */
package com.sellerix.android.smartwatchlite.presentation;

import android.content.Context;
import android.content.SharedPreferences;

public class LovewinConfiguration {

    /**
     * Package-private, so instances are created from this package; the application builds the one
     * it shares.
     */
    LovewinConfiguration(Context appContext) {
        mSharedPreferences = appContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        mContext = appContext;
    }

    /**
     * Instance field initializers run before the constructor body, so this name is already set
     * when the constructor reads it even though it is declared below.
     */
    private final String SHARED_PREFS_NAME = "lovewin.smartwatch.preferences";
    private final SharedPreferences mSharedPreferences;
    private final Context mContext;

    /**
     * Passed to the crash reporting setup in the application's onCreate.
     */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * Database file name passed to DBManager.init at startup.
     */
    public static final String DB_NAME = "lovewin-smartwatch.db";

    private static final String PREFERENCE_KEY_IS_FIRST = "lovewin.smartwatch.is_first";
    public boolean getIsFirst() {
        // Defaults to true, so it stays true until setIsFirst(false) is called.
        return mSharedPreferences.getBoolean(PREFERENCE_KEY_IS_FIRST, true);
    }
    public void setIsFirst(boolean result) {
        // commit writes synchronously on the calling thread before returning, unlike apply; every
        // setter here uses it.
        mSharedPreferences.edit().putBoolean(PREFERENCE_KEY_IS_FIRST, result).commit();
    }

    private static final String PREFERENCE_KEY_IS_PAIRED = "lovewin.smartwatch.is_paired";
    public boolean getIsPaired() {
        // Defaults to true even when nothing has ever been stored.
        return mSharedPreferences.getBoolean(PREFERENCE_KEY_IS_PAIRED, true);
    }
    public void setIsPaired(boolean pair) {
        mSharedPreferences.edit().putBoolean(PREFERENCE_KEY_IS_PAIRED, pair).commit();
    }

    private static final String PREFERENCE_KEY_PAIRED_DEVICE = "lovewin.smartwatch.paired_device";
    public String getPairedDevice() {
        // Falls back to "lovewin-s10" only if nothing was stored; the application stores
        // "lovewin-s23" at every launch.
        return mSharedPreferences.getString(PREFERENCE_KEY_PAIRED_DEVICE, "lovewin-s10");
    }
    public void setPairedDevice(String device) {
        mSharedPreferences.edit().putString(PREFERENCE_KEY_PAIRED_DEVICE, device).commit();
    }

    private static final String PREFERENCE_KEY_PAIRED_ADDRESS = "lovewin.smartwatch.paired_address";
    public void setPairedAddress(String address) {
        mSharedPreferences.edit().putString(PREFERENCE_KEY_PAIRED_ADDRESS, address).commit();
    }
    public String getPairedAddress() {
        // Defaults to an empty string when no address has been saved.
        return mSharedPreferences.getString(PREFERENCE_KEY_PAIRED_ADDRESS, "");
    }

    private static final String PREFERENCE_KEY_DISCONNECT_ALERT = "lovewin.smartwatch.disconnect_alert";
    public boolean getDisconnectAlert() {
        // The disconnect, ringtone and vibrate alerts all default to off.
        return mSharedPreferences.getBoolean(PREFERENCE_KEY_DISCONNECT_ALERT, false);
    }
    public void setDisconnectAlert(boolean on) {
        mSharedPreferences.edit().putBoolean(PREFERENCE_KEY_DISCONNECT_ALERT, on).commit();
    }

    private static final String PREFERENCE_KEY_RINGTONE_ALERT = "lovewin.smartwatch.ringtone_alert";
    public boolean getRingtoneAlert() {
        return mSharedPreferences.getBoolean(PREFERENCE_KEY_RINGTONE_ALERT, false);
    }
    public void setRingtoneAlert(boolean on) {
        mSharedPreferences.edit().putBoolean(PREFERENCE_KEY_RINGTONE_ALERT, on).commit();
    }

    private static final String PREFERENCE_KEY_VIBRATE_ALERT = "lovewin.smartwatch.vibrate_alert";
    public boolean getVibrateAlert() {
        return mSharedPreferences.getBoolean(PREFERENCE_KEY_VIBRATE_ALERT, false);
    }
    public void setVibrateAlert(boolean on) {
        mSharedPreferences.edit().putBoolean(PREFERENCE_KEY_VIBRATE_ALERT, on).commit();
    }

    private static final String PREFERENCE_KEY_CALL_SERVICE = "lovewin.smartwatch.call_service";
    public boolean getCallServiceStatus() {
        // The call and SMS service flags default to on until explicitly disabled.
        return mSharedPreferences.getBoolean(PREFERENCE_KEY_CALL_SERVICE, true);
    }
    public void setCallServiceStatus(boolean on) {
        mSharedPreferences.edit().putBoolean(PREFERENCE_KEY_CALL_SERVICE, on).commit();
    }

    private static final String PREFERENCE_KEY_SMS_SERVICE = "lovewin.smartwatch.sms_service";
    public boolean getSmsServiceStatus() {
        return mSharedPreferences.getBoolean(PREFERENCE_KEY_SMS_SERVICE, true);
    }
    public void setSmsServiceStatus(boolean on) {
        mSharedPreferences.edit().putBoolean(PREFERENCE_KEY_SMS_SERVICE, on).commit();
    }

    private static final String PREFERENCE_KEY_MAP = "lovewin.map_settigs";
    /**
     * Opens the same file name through the given context rather than using mSharedPreferences, so
     * it sees the same stored values; defaults to true.
     */
    public boolean isGoogleMap(Context appContext) {
        SharedPreferences preferences = appContext.getSharedPreferences(
                SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(PREFERENCE_KEY_MAP, true);
    }
    public void setGoogleMap(Context appContext, boolean state) {
        SharedPreferences preferences = appContext.getSharedPreferences(
                SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // Written through the reopened preferences handle, but it lands in the same file the other
        // setters use.
        preferences.edit().putBoolean(PREFERENCE_KEY_MAP, state).commit();
    }

}
