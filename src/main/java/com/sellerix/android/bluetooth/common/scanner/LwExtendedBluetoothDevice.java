package com.sellerix.android.bluetooth.common.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * A device on the scan list, with the name and signal strength of its latest result.
 */
public class LwExtendedBluetoothDevice {
	public final BluetoothDevice device;
	public String name;
	public int rssi;

	public LwExtendedBluetoothDevice(final LwScanResult scanResult) {
		device = scanResult.getDevice();
		name = scanResult.getScanRecord() != null ? scanResult.getScanRecord().getDeviceName() : null;
		rssi = scanResult.getRssi();
	}

	/** True for a result from the same device address. */
	public boolean matches(final LwScanResult scanResult) {
		return device.getAddress().equals(scanResult.getDevice().getAddress());
	}
}
