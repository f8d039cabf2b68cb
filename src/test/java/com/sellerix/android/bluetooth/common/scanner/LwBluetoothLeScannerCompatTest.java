/*
 * Drives the compat LE scanner on Robolectric's shadow Bluetooth stack with a 1000 ms report
 * delay. It checks that queued platform results reach the callback as one batch only once that
 * delay has passed on the main looper clock. It also checks that a repeated start registers a
 * single platform scan, and that stop removes it and nothing is delivered afterwards.
 */
package com.sellerix.android.bluetooth.common.scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LwBluetoothLeScannerCompatTest {
    /**
     * Each delivered batch is appended, so the size counts deliveries and the inner lists keep the
     * results.
     */
    private final List<List<LwScanResult>> mBatches = new ArrayList<>();
    private final LwScanCallback mCallback = new LwScanCallback() {
        @Override
        public void onBatchScanResults(List<LwScanResult> results) {
            mBatches.add(results);
        }
    };
    /**
     * Hardware batching is off, so the compat scanner itself must hold results for the 1000 ms
     * delay.
     */
    private final LwScanSettings mSettings = new LwScanSettings.Builder().setScanMode(2).setReportDelay(1000)
            .setUseHardwareBatchingIfSupported(false).build();
    private final List<LwScanFilter> mFilters = Collections.singletonList(new LwScanFilter.Builder().setServiceUuid(null).build());
    private ShadowBluetoothLeScanner mPlatform;

    @Before
    public void setUp() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        mPlatform = shadowOf(adapter.getBluetoothLeScanner());
        // Results are queued in this order and later checked by index: index 1 is the AA:CC device
        // at -40.
        mPlatform.addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:AA:BB"), null, -60, 0));
        mPlatform.addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:AA:CC"), null, -40, 0));
    }

    private void advance(long millis) {
        // Runs the main looper tasks that fall due within this span, so the delays pass without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void resultsArriveTogetherAfterTheReportDelay() {
        LwBluetoothLeScannerCompat.getScanner().startScan(mFilters, mSettings, mCallback);

        // One millisecond short of the delay nothing is flushed; the next millisecond reaches 1000
        // exactly.
        advance(999);
        assertEquals(0, mBatches.size());
        advance(1);
        assertEquals(1, mBatches.size());
        assertEquals("00:11:22:33:AA:CC", mBatches.get(0).get(1).getDevice().getAddress());
        assertEquals(-40, mBatches.get(0).get(1).getRssi());

        LwBluetoothLeScannerCompat.getScanner().stopScan(mCallback);
    }

    @Test
    public void repeatedStartScansOnceAndStopEndsTheBatches() {
        LwBluetoothLeScannerCompat scanner = LwBluetoothLeScannerCompat.getScanner();
        // Stopping a callback with no scan must be harmless, and it clears any scan this callback
        // may still hold.
        scanner.stopScan(mCallback);
        scanner.startScan(mFilters, mSettings, mCallback);
        scanner.startScan(mFilters, mSettings, mCallback);
        assertEquals(1, mPlatform.getScanCallbacks().size());

        scanner.stopScan(mCallback);
        // Five delays' worth of time brings no batch, so stop also drops the pending flush.
        advance(5000);
        assertEquals(0, mPlatform.getScanCallbacks().size());
        assertEquals(0, mBatches.size());
    }
}
