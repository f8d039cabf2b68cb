/*
 * Starts FitService whenever this receiver gets a broadcast; it never checks the action, which is
 * used only in the log line.
 */
package com.sellerix.android.smartwatchlite.presentation.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellerix.android.bluetooth.common.fit.FitService;

import timber.log.Timber;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.e("BootReceiver onReceive(), action=" + intent.getAction());
        Intent i = new Intent(context, FitService.class);
        context.startService(i);
    }
}
