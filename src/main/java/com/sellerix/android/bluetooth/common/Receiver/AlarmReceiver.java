/*
 * Starts FitService whenever this receiver gets a broadcast, whatever its action. The service is
 * given the device address and name read from shared preferences, so it reconnects to the last
 * stored device.
 */
package com.sellerix.android.bluetooth.common.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellerix.android.bluetooth.common.fit.FitService;
import com.sellerix.android.bluetooth.common.profile.LwBleProfileService;
import com.sellerix.android.bluetooth.common.utility.SharedPrefsUtils;

import timber.log.Timber;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Timber.e("----> AlarmReceiver onReceive(), action=" + intent.getAction());

		// The preferences singleton must be initialised with a context before the getters below
		// can read the stored device.
		SharedPrefsUtils.getInstance().init(context);

		// start FitService with the stored device
		Intent service = new Intent(context, FitService.class);
		service.putExtra(LwBleProfileService.EXTRA_DEVICE_ADDRESS, SharedPrefsUtils.getInstance().getDeviceAddress());
		service.putExtra(LwBleProfileService.EXTRA_DEVICE_NAME, SharedPrefsUtils.getInstance().getDeviceName());
		context.startService(service);
	}
}
