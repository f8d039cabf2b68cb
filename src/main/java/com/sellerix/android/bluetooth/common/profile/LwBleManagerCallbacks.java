package com.sellerix.android.bluetooth.common.profile;

import android.bluetooth.BluetoothDevice;

/**
 * Raised by LwBleManager as the link to the watch comes up and goes down.
 */
public interface LwBleManagerCallbacks {

	void onDeviceConnecting(final BluetoothDevice device);

	void onDeviceConnected(final BluetoothDevice device);

	void onDeviceDisconnecting(final BluetoothDevice device);

	/** The app asked for the disconnect. */
	void onDeviceDisconnected(final BluetoothDevice device);

	/** The link dropped without the app asking for it. */
	void onLinklossOccur(final BluetoothDevice device);

	void onServicesDiscovered(final BluetoothDevice device, final boolean optionalServicesFound);

	/** The init requests have all run. */
	void onDeviceReady(final BluetoothDevice device);

	void onError(final BluetoothDevice device, final String message, final int errorCode);

	void onDeviceNotSupported(final BluetoothDevice device);
}
