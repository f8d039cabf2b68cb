/*
 * Tests the Me tab reached through MeTab: what it shows with and without a synced watch, and which
 * screen each row starts. tap reads the intent a row started from Home's shadow. Because each read
 * consumes that intent, every tap is checked on its own.
 */
package com.sellerix.android.smartwatchlite.presentation.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.NotificationSettings.NotificationSettingsActivity;
import com.sellerix.android.smartwatchlite.presentation.PrivatePolicy.PrivatePolicyActivity;
import com.sellerix.android.smartwatchlite.presentation.devicesettings.DeviceSettingsActivity;
import com.sellerix.android.smartwatchlite.presentation.finding.FindingDeviceActivity;
import com.sellerix.android.smartwatchlite.presentation.mapsettings.MapSettingActivity;
import com.sellerix.android.smartwatchlite.presentation.profile.ProfileActivity;
import com.sellerix.android.smartwatchlite.presentation.scan.ScanActivity;
import com.sellerix.android.smartwatchlite.presentation.splash.SplashActivity;
import com.sellerix.android.smartwatchlite.presentation.unpair.UnpairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, reached from the app's start: what it shows and the screen each row opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class MeFragmentTest {

    /**
     * Assumes the id names a TextView in the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the intent it started. */
    private static Intent tap(Activity home, int id) {
        // getNextStartedActivity removes the intent it returns, so the next tap reads only its
        // own.
        home.findViewById(id).performClick();
        StartedApp.idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreensAndNoWatchOpensScan() {
        // Home was started as paired but out of range with no saved device, so the name row shows
        // no_device.
        Activity home = MeTab.openWithoutWatch();
        assertEquals(home.getString(R.string.no_device), text(home, R.id.me_device_name));
        assertEquals(LovewinApplication.getVersion(), text(home, R.id.me_version_value));

        // rows and screens are parallel arrays: the row at index i must start screens[i].
        int[] rows = {R.id.me_user_info, R.id.me_version_info, R.id.me_notification_setting, R.id.me_map_setting,
                R.id.me_private_policy, R.id.me_device_settings, R.id.me_finding};
        Class<?>[] screens = {ProfileActivity.class, SplashActivity.class, NotificationSettingsActivity.class,
                MapSettingActivity.class, PrivatePolicyActivity.class, DeviceSettingsActivity.class,
                FindingDeviceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = tap(home, rows[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the first two rows, user info and version, set fromSettings to true; for the
            // rest the extra is false or absent, which reads as false.
            assertEquals(i < 2, intent.getBooleanExtra("fromSettings", false));
        }

        // With no watch, the device-state row starts ScanActivity, finishes Home and clears the
        // paired flag.
        assertEquals(ScanActivity.class.getName(), tap(home, R.id.me_device_state).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(LovewinApplication.getConfiguration().getIsPaired());
    }

    @Test
    public void syncedWatchShowsAndItsRowOpensUnpair() {
        Activity home = MeTab.open();
        StartedApp.screenshot(home, "me");
        assertEquals(StandInWatch.NAME, text(home, R.id.me_device_name));
        // The sync date row shows the word today, since the watch was synced on start.
        assertTrue(text(home, R.id.me_sync_date).contains(home.getString(R.string.today)));

        // With a watch, the same row starts UnpairActivity and Home stays open.
        assertEquals(UnpairActivity.class.getName(), tap(home, R.id.me_device_state).getComponent().getClassName());
        assertFalse(home.isFinishing());
    }
}
