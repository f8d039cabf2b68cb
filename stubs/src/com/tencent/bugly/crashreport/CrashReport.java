/*
 * Stand-in for the Tencent Bugly crash-report SDK, which no registry serves with its classes.
 * The app only registers itself and tags its reports; this stand-in reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserId(String userId) {
    }
}
