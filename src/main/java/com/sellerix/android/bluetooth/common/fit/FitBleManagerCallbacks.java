package com.sellerix.android.bluetooth.common.fit;

import com.sellerix.android.bluetooth.common.profile.LwBleManagerCallbacks;

/**
 * Raised by FitBleManager as it parses replies from the TA read characteristic.
 */
public interface FitBleManagerCallbacks extends LwBleManagerCallbacks {

	void onSyncTimeReceived(final String string);

	void onDeviceInfoReceived(final String string);

	/**
	 * command is byte 5 of a binary reply; dataNumber is a copy of bytes 6 and 7.
	 */
	void onResponseReceived(final byte command, final byte[] dataNumber);

	void onCreateFitFile(final String filename);

	void onWriteFitFile(final byte[] data);

	void onVerfiyChecksum();

	void onFinished();

	/**
	 * The share of the OTA transfer written, 0 to 100, after each packet; -1 when the link drops
	 * during the transfer.
	 */
	void onOTAProgress(final int progress);
}
