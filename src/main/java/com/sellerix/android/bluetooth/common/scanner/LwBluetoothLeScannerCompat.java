/*
 * Runs BLE scans through the platform scanner for LwScanCallback clients. Each client callback is
 * wrapped in a ScanCallbackWrapper that turns platform results into LwScanResult. When the
 * settings give a report delay, the wrapper gathers results. A main-thread runnable hands them
 * over once per delay and posts itself again while that wrapper is still registered. mWrappers is
 * the registry both startScan and stopScan rely on: it stops a second scan for the same callback
 * and yields the platform callback that stopScan needs.
 */
package com.sellerix.android.bluetooth.common.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans with the platform scanner and, when the settings give a report delay, hands the results
 * gathered in each delay to onBatchScanResults on the main thread.
 */
public class LwBluetoothLeScannerCompat {
	/**
	 * Created lazily in the synchronized getScanner, so each caller shares one registry.
	 */
	private static LwBluetoothLeScannerCompat sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by the client callback; the value is the object the platform knows, which stopScan
	 * must hand back to it.
	 */
	private final Map<LwScanCallback, ScanCallbackWrapper> mWrappers = new HashMap<>();

	public static synchronized LwBluetoothLeScannerCompat getScanner() {
		if (sInstance == null) {
			sInstance = new LwBluetoothLeScannerCompat();
		}
		return sInstance;
	}

	/**
	 * Does nothing while this callback is already scanning, or when Bluetooth is off.
	 */
	public void startScan(final List<LwScanFilter> filters, final LwScanSettings settings, final LwScanCallback callback) {
		final BluetoothLeScanner scanner = getPlatformScanner();
		if (scanner == null || mWrappers.containsKey(callback))
			return;

		final List<ScanFilter> platformFilters = new ArrayList<>();
		// Only the service UUID is copied, and a null UUID builds a filter with no UUID. An empty
		// list passes no filters, and a null list throws here.
		for (LwScanFilter filter : filters) {
			platformFilters.add(new ScanFilter.Builder().setServiceUuid(filter.getServiceUuid()).build());
		}
		// Only the scan mode reaches the platform, while the report delay is applied by the
		// wrapper's timer.
		final ScanSettings platformSettings = new ScanSettings.Builder().setScanMode(settings.getScanMode()).build();

		final ScanCallbackWrapper wrapper = new ScanCallbackWrapper(callback, settings.getReportDelay());
		// Registered before the scan starts, so the first flush finds itself in the map and keeps
		// rescheduling.
		mWrappers.put(callback, wrapper);
		scanner.startScan(platformFilters, platformSettings, wrapper);
		// The first batch comes one delay after start. With a delay of 1000, batches follow about
		// every 1000 ms.
		if (wrapper.mReportDelay > 0)
			mHandler.postDelayed(wrapper.mFlushRunnable, wrapper.mReportDelay);
	}

	/**
	 * No callbacks reach the given one afterwards; an unknown callback is ignored.
	 */
	public void stopScan(final LwScanCallback callback) {
		final ScanCallbackWrapper wrapper = mWrappers.remove(callback);
		if (wrapper == null)
			return;

		// Removing the pending flush drops any results gathered since the last batch.
		mHandler.removeCallbacks(wrapper.mFlushRunnable);
		final BluetoothLeScanner scanner = getPlatformScanner();
		if (scanner != null)
			scanner.stopScan(wrapper);
	}

	private static BluetoothLeScanner getPlatformScanner() {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null ? adapter.getBluetoothLeScanner() : null;
	}

	private class ScanCallbackWrapper extends ScanCallback {
		private final LwScanCallback mCallback;
		private final long mReportDelay;
		private final List<LwScanResult> mPendingResults = new ArrayList<>();

		private final Runnable mFlushRunnable = new Runnable() {
			@Override
			public void run() {
				// A delay with no results produces no callback, but the timer keeps running.
				if (!mPendingResults.isEmpty()) {
					// The client gets a copy, so clearing the buffer afterwards leaves its list
					// intact.
					final List<LwScanResult> results = new ArrayList<>(mPendingResults);
					mPendingResults.clear();
					mCallback.onBatchScanResults(results);
				}
				// The callback may have stopped the scan.
				if (mWrappers.get(mCallback) == ScanCallbackWrapper.this)
					mHandler.postDelayed(this, mReportDelay);
			}
		};

		private ScanCallbackWrapper(final LwScanCallback callback, final long reportDelay) {
			mCallback = callback;
			mReportDelay = reportDelay;
		}

		@Override
		public void onScanResult(final int callbackType, final ScanResult result) {
			// The scan record may be null, and LwExtendedBluetoothDevice checks for that.
			final LwScanResult lwResult = new LwScanResult(result.getDevice(), result.getScanRecord(), result.getRssi());
			if (mReportDelay > 0)
				mPendingResults.add(lwResult);
			else
				mCallback.onScanResult(callbackType, lwResult);
		}

		@Override
		public void onScanFailed(final int errorCode) {
			mCallback.onScanFailed(errorCode);
		}
	}
}
