/*
 * Holds an optional service UUID that LwBluetoothLeScannerCompat copies into a platform
 * ScanFilter.
 */
package com.sellerix.android.bluetooth.common.scanner;

import android.os.ParcelUuid;

public final class LwScanFilter {
	private final ParcelUuid mServiceUuid;

	private LwScanFilter(final ParcelUuid serviceUuid) {
		mServiceUuid = serviceUuid;
	}

	/** Null matches every device. */
	public ParcelUuid getServiceUuid() {
		return mServiceUuid;
	}

	public static final class Builder {
		private ParcelUuid mServiceUuid;

		/**
		 * Unset, the UUID stays null and the filter matches any device.
		 */
		public Builder setServiceUuid(final ParcelUuid serviceUuid) {
			mServiceUuid = serviceUuid;
			return this;
		}

		public LwScanFilter build() {
			return new LwScanFilter(mServiceUuid);
		}
	}
}
