/*
 * Application entry point that sets up process-wide state once in onCreate: a static context and
 * configuration, date handling, the database, crash reporting, logging, an external storage
 * directory and the bluetooth manager. The static getters expose that state to the rest of the app
 * and return null until onCreate has run. Startup also fixes the paired device name before
 * initialising bluetooth with the same name.
 */
package com.sellerix.android.smartwatchlite.presentation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationManagerCompat;

import com.sellerix.android.smartwatchlite.data.repository.datasource.local.DBManager;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;
import com.sellerix.android.smartwatchlite.utils.ReleaseTree;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Set;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

public class LovewinApplication extends MultiDexApplication {

    /**
     * Set in onCreate and shared statically; getVersion uses it and would fail on a null context
     * if called before onCreate.
     */
    protected static Context mContext = null;
    private static LovewinConfiguration mConfiguration = null;
    /**
     * Evaluated when the class loads, so it reflects the external storage directory at that time;
     * the trailing slash lets file names be appended directly.
     */
    public static final String EXTERNAL_STORAGE_PATH =
            Environment.getExternalStorageDirectory() + "/.rftech-smartwatch/";

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        // Both assignments must come before the steps below, because getConfiguration and
        // getContext are called later in this method.
        mContext = this;
        mConfiguration = new LovewinConfiguration(mContext);

        // Set up JodaTime
        JodaTimeAndroid.init(this);
        // Set up the database manager
        DBManager.init(getApplicationContext(), LovewinConfiguration.DB_NAME);
        // Tencent Bugly
        CrashReport.initCrashReport(getApplicationContext(), LovewinConfiguration.BUGLY_APP_ID, false);
        // The crash report user id is the device model and OS release joined by a colon, so a
        // model "X1" on release "8.0" gives "X1:8.0".
        CrashReport.setUserId(Build.MODEL + ":" + Build.VERSION.RELEASE);
        // Set up Timber logger
        Timber.plant(new ReleaseTree());
        // Set up the external storage path
        File pathExternalCache = new File(EXTERNAL_STORAGE_PATH);
        // mkdirs creates the directory and any missing parents, only when the path does not exist
        // yet.
        if (!pathExternalCache.exists()) {
            pathExternalCache.mkdirs();
        }

        // Overwrites the stored device name on every launch, so the default in getPairedDevice is
        // not what later reads see.
        getConfiguration().setPairedDevice("lovewin-s23");
        // Set up the bluetooth
        LwBluetoothManager.getInstance().init(getContext(), "lovewin-s23");
    }

    public static LovewinConfiguration getConfiguration() {
        return mConfiguration;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Returns the empty string when the package lookup throws; the error is only logged.
     */
    public static String getVersion() {
        String version = "";

        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            Timber.e("Get the package version failed: " + e.getMessage());
        }

        return version;
    }

    /**
     * True only when this app's own package is among the packages with notification access
     * enabled.
     */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        return packageNames.contains(context.getPackageName());
    }

}
