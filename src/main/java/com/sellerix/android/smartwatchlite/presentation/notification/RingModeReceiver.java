/*
 * Copies the phone's ringer mode to the connected wearable each time a ringer-mode-changed
 * broadcast arrives. It reads the current mode from AudioManager rather than from the intent
 * extras, and it does nothing if no wearable helper exists yet.
 */
package com.sellerix.android.smartwatchlite.presentation.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;

public class RingModeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            IWearable helper = LwBluetoothManager.getInstance().getWearableHelper();
            // A null helper means nothing is set up to receive the setting, so the change is
            // dropped and not replayed later.
            if (helper == null) {
                return;
            }
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int state = audioManager.getRingerMode();
            // 1 mutes the watch, 2 unmutes it
            switch (state) {
                // Silent and vibrate both map to 1. Normal maps to 2, and any other value sends
                // nothing.
                case AudioManager.RINGER_MODE_SILENT:
                    helper.setMute(1);
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    helper.setMute(1);
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    helper.setMute(2);
                    break;
                default:
                    break;
            }
        }

    }

}
