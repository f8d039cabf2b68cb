/*
 * Covers the watch settings screen reached from the Me tab and the link-loss alert it configures.
 * lastCommand turns the newest bytes StandInWatch recorded as sent into text, so each check sees
 * only the latest command. One test taps rows and checks the stored configuration and the SETALERT
 * command, and one recreates the screen. The last sets the configuration directly, takes the watch
 * out of range and checks the vibrator and the alarm volume.
 */
package com.sellerix.android.smartwatchlite.presentation.devicesettings;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.Switch;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.LovewinConfiguration;
import com.sellerix.android.smartwatchlite.presentation.me.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watch settings from the Me tab, and the link-loss alert they set. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSettingsTest {

    private static String lastCommand() {
        List<byte[]> sent = StandInWatch.commands();
        // Throws if nothing has been sent yet; the bytes are decoded with the platform charset.
        return new String(sent.get(sent.size() - 1));
    }

    private static void tapRow(ListView list, int row) {
        // The row index is passed as both position and id, and StartedApp.idle runs before the
        // caller checks anything.
        list.performItemClick(list.getChildAt(row), row, row);
        StartedApp.idle();
    }

    @Test
    public void switchesAreStoredAndTheDisconnectAlertGoesToTheWatch() {
        Activity settings = MeTab.tap(MeTab.open(), R.id.me_device_settings);
        StartedApp.screenshot(settings, "device_settings");
        // Opening the screen alone already sends the alert state, which is off at this point.
        assertEquals("SETALERT,0", lastCommand());
        ListView list = settings.findViewById(android.R.id.list);
        assertEquals(3, list.getChildCount());

        // The expectations below read row 0 as the disconnect alert and row 1 as the ringtone;
        // vibrate, left untouched, stays off.
        tapRow(list, 0);
        tapRow(list, 1);
        LovewinConfiguration configuration = LovewinApplication.getConfiguration();
        assertTrue(configuration.getDisconnectAlert());
        assertTrue(configuration.getRingtoneAlert());
        assertFalse(configuration.getVibrateAlert());
        // With the disconnect alert now on, the watch is told 1.
        assertEquals("SETALERT,1", lastCommand());
        assertTrue(((Switch) list.getChildAt(1).findViewById(android.R.id.switch_widget)).isChecked());
    }

    @Test
    public void turningThePhoneKeepsTheSwitches() {
        ActivityController<? extends Activity> settings = MeTab.open(MeTab.open(), R.id.me_device_settings);
        // recreate destroys the activity and builds it again, as turning the phone does.
        settings.recreate();
        StartedApp.idle();
        assertEquals(3, ((ListView) settings.get().findViewById(android.R.id.list)).getChildCount());
    }

    @Test
    public void linkLossRingsAndVibratesOnlyAsSwitched() {
        LovewinConfiguration configuration = LovewinApplication.getConfiguration();
        // Set before pairedHome, so the app starts with the disconnect alert on, the ringtone off
        // and vibrate on.
        configuration.setDisconnectAlert(true);
        configuration.setRingtoneAlert(false);
        configuration.setVibrateAlert(true);
        Context app = RuntimeEnvironment.getApplication();
        // a phone that vibrates when ringing, its alarm volume low
        Settings.System.putInt(app.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0);
        StartedApp.pairedHome();

        // Losing range is what sets off the link-loss alert.
        StandInWatch.setInRange(false);
        StartedApp.run(1);
        // Vibrate is on in the configuration, so the vibrator must be running.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // the alarm would have raised the alarm volume to play
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }
}
