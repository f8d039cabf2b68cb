package com.sellerix.android.smartwatchlite.utils;

import android.util.Log;

import timber.log.Timber;

/**
 * Timber tree for release builds: verbose and debug lines are dropped.
 */
public class ReleaseTree extends Timber.Tree {

    private static final String TAG = "Smartwatch";

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.INFO;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? TAG : tag, message);
    }
}
