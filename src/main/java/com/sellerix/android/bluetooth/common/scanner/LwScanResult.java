/*
 * Holds the device, scan record and RSSI of one platform scan result. It is built by the scanner's
 * wrapper and read by LwExtendedBluetoothDevice. The fields are final.
 */
package com.sellerix.android.bluetooth.common.scanner;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

public final class LwScanResult {
	private final BluetoothDevice mDevice;
	private final ScanRecord mScanRecord;
	private final int mRssi;

	public LwScanResult(final BluetoothDevice device, final ScanRecord scanRecord, final int rssi) {
		mDevice = device;
		mScanRecord = scanRecord;
		mRssi = rssi;
	}

	public BluetoothDevice getDevice() {
		return mDevice;
	}

	/** The advertised data, with the device name; may be null. */
	public ScanRecord getScanRecord() {
		return mScanRecord;
	}

	public int getRssi() {
		return mRssi;
	}
}
