package com.sellerix.android.smartwatchlite.utils;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * General tool class, including: message ID generator, system application judgement,
 * screen lock status, the phone number to name.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * Process-wide counter that restarts at 0x9000 on each process start; each call returns the
     * current value and then increments it.
     */
    private static int sMessageId = 0x9000;

    private CommonUtils() { }

    /**
     * Generate message ID
     */
    public static int genMessageId() {
        Log.i(TAG, "genMessageId(), messageId=" + sMessageId);
        return sMessageId++;
    }

    /**
     * Verify that the application is a system application.
     */
    public static boolean isSystemApp(ApplicationInfo info) {
        // System applications and updated system applications both count
        boolean isSystemApp = false;
        if (((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
                != 0) {
            isSystemApp = true;
        }
        return isSystemApp;
    }

    /**
     * To determine whether the screen is locked
     */
    public static boolean isScreenLocked(Context mContext) {
        KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        Boolean isScreenLocked = km.inKeyguardRestrictedInputMode();
        Log.i(TAG, "isScreenOn(), isScreenOn=" + isScreenLocked);
        return isScreenLocked;
    }

    /**
     * To determine whether the screen is on
     */
    public static boolean isScreenOn(Context mContext) {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        Boolean isScreenOn = pm.isScreenOn();
        Log.i(TAG, "isScreenOn(), isScreenOn=" + isScreenOn);
        return isScreenOn;
    }

    /**
     * Looks up the contact display name for a phone number.
     *
     * @param phoneNum Number; null or "" gives null, otherwise the contact name or the number itself
     */
    public static String getContactName(final Context context, final String phoneNum) {

        if (phoneNum == null || phoneNum.equals("")){
            return null;
        }

        // Defaults to the number itself, so no match or any exception returns the raw number.
        String contactName = phoneNum;

        try {
            // Uri.encode keeps characters such as '+' or '#' in the number from breaking the
            // lookup path.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(contactName));
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{
                            ContactsContract.PhoneLookup.DISPLAY_NAME
                    },
                    null,
                    null,
                    null);
            // Only the first matching row is used when several contacts share the number.
            if (cursor != null && cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            Log.i(TAG, "getContactName(), contactName=" + contactName);

        } catch (Exception e) {
            // Exceptions, such as a SecurityException without contacts permission, are swallowed
            // and the number is returned.
            Log.i(TAG, "getContactName Exception");
        }
        return contactName;
    }

    /**
     * Appends GPS binary data to the file
     */
    public static void writeGpsFile(final String fileName, final byte[] message) {
        BufferedOutputStream bos = null;
        try {
            // Append mode adds each call's bytes to the end of the file and creates the file if it
            // is absent.
            bos = new BufferedOutputStream(
                    new FileOutputStream(fileName, true));
            bos.write(message);
        } catch (Exception e) {
            // Any failure, including a null message, is only logged and never reaches the caller.
            Timber.e("Write Gps File Failed, e: " + e.getMessage());
        } finally {
            // Closing flushes the buffered bytes, so it must run even after a failed write.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Timber.e("Write Gps File Failed, e: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Check if bluetooth ble is enabled.
     */
    public static boolean isBLEEnabled(Context context) {
        BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = btManager.getAdapter();
        // A null adapter means the device has no Bluetooth, which counts as disabled.
        return btAdapter != null && btAdapter.isEnabled();
    }
}
