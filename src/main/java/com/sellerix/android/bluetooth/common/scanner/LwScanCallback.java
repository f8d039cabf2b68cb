package com.sellerix.android.bluetooth.common.scanner;

import java.util.List;

public abstract class LwScanCallback {

	/** Each result as it comes, when the settings ask for no report delay. */
	public void onScanResult(final int callbackType, final LwScanResult result) {
	}

	/** The results of one report delay, on the main thread. */
	public void onBatchScanResults(final List<LwScanResult> results) {
	}

	public void onScanFailed(final int errorCode) {
	}
}
