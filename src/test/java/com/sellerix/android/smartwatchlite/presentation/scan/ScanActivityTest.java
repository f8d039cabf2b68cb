/*
 * Launches the app as the launcher does, with the first run done and nothing paired, so it opens
 * on ScanActivity, and checks the scan list. The pairing test first stores an older device and a
 * steps record. It taps the listed StandInWatch and expects Home to start with that device, the
 * flags updated and the old steps gone. It also expects the address to be remembered once Home
 * runs. The second test turns the adapter off during a scan and back on while the screen is
 * paused.
 */
package com.sellerix.android.smartwatchlite.presentation.scan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.WatchFit;
import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;
import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;
import com.sellerix.android.smartwatchlite.domain.usecase.GetStepsByDate;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveDeviceInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveSteps;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCases;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.LovewinConfiguration;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sellerix.android.smartwatchlite.domain.usecase.UseCases.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan as the launcher opens it past the first run with nothing paired. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * A fixed day key, used both to save the steps record and to look it up after pairing.
     */
    private static final long DAY = 1590969600000L;

    @Test
    public void tappingTheListedWatchPairsItAndOpensHome() {
        WatchFit.clear();
        // This device has a different address from StandInWatch.ADDRESS, so it stands for the
        // watch paired before.
        run(new SaveDeviceInfo(DevicesRepository.getInstance()), new SaveDeviceInfo.RequestValues(
                new SmartDevice(null, "old-watch", "C4:7F:51:23:00:99", "chip", "0.9", 0)));
        // The steps are stored under DAY so the lookup after pairing can show that the old data
        // was cleared.
        run(new SaveSteps(StepsRepository.getInstance()), new SaveSteps.RequestValues(new Steps(null, DAY, 0, 0, 500, 400, 20)));
        LovewinConfiguration configuration = LovewinApplication.getConfiguration();
        configuration.setIsFirst(false);
        configuration.setIsPaired(false);

        Activity scan = StartedApp.launch();
        assertTrue(scan instanceof ScanActivity);
        RecyclerView list = (RecyclerView) scan.findViewById(R.id.scan_rv);
        // Only StandInWatch is found, so the list holds one row whose name and address match it.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(StandInWatch.NAME, ((TextView) row.findViewById(R.id.item_device_name)).getText().toString());
        assertEquals(StandInWatch.ADDRESS, ((TextView) row.findViewById(R.id.item_device_address)).getText().toString());

        row.performClick();
        // run(1) lets the pairing work finish before the started intent is checked.
        StartedApp.run(1);
        // Peek leaves the intent queued, so StartedApp.follow can still open Home from it further
        // down.
        Intent home = shadowOf(scan).peekNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The watch reaches Home as a BluetoothDevice extra under bluetooth_device, identified by
        // its address.
        assertEquals(StandInWatch.ADDRESS, ((BluetoothDevice) home.getParcelableExtra("bluetooth_device")).getAddress());
        assertTrue(scan.isFinishing());
        assertFalse(configuration.getIsFirst());
        assertTrue(configuration.getIsPaired());
        // The old watch's data is gone.
        assertNull(run(new GetStepsByDate(StepsRepository.getInstance()), new GetStepsByDate.RequestValues(DAY)));

        // Home connects to the watch and remembers it.
        assertTrue(StartedApp.follow(scan) instanceof HomeActivity);
        assertEquals(StandInWatch.ADDRESS, configuration.getPairedAddress());
    }

    @Test
    public void bluetoothOffDuringAScanThenBackOnScansAgainAfterTheUserComesBack() {
        LovewinApplication.getConfiguration().setIsFirst(false);
        LovewinApplication.getConfiguration().setIsPaired(false);
        Activity scan = StartedApp.launch();
        // The adapter is turned off while the scan runs, and run(1) lets the app handle the
        // change.
        BluetoothAdapter.getDefaultAdapter().disable();
        StartedApp.run(1);

        // The order follows the user leaving, Bluetooth coming back, and the user returning; the
        // single row afterwards shows the watch was found again after the resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scan);
        BluetoothAdapter.getDefaultAdapter().enable();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(scan);
        StartedApp.run(1);
        assertEquals(1, ((RecyclerView) scan.findViewById(R.id.scan_rv)).getAdapter().getItemCount());
    }
}
