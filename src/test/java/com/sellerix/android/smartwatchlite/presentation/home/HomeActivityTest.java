/*
 * Robolectric tests that start the app into HomeActivity with StandInWatch and check what a sync
 * sends and stores, the timing of repeat syncs, and how Home reacts to link loss, Bluetooth off
 * and the back key. setUp puts one day file and one run file in WatchFit before each test. Sent
 * commands are read back from StandInWatch's log through commands() and count(). Stored data is
 * read through use cases passed to UseCases.run. Timed behaviour is reached by advancing the main
 * looper with idleFor or by StartedApp.run.
 */
package com.sellerix.android.smartwatchlite.presentation.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.WatchFit;
import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;
import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.data.repository.HeartrateRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;
import com.sellerix.android.smartwatchlite.domain.usecase.GetAllSport;
import com.sellerix.android.smartwatchlite.domain.usecase.GetDeviceInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.GetHeartrate;
import com.sellerix.android.smartwatchlite.domain.usecase.GetSportDetailById;
import com.sellerix.android.smartwatchlite.domain.usecase.GetStepsDuringDate;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveDeviceInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCases;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.steps.StepsFragment;
import com.sellerix.android.smartwatchlite.presentation.widget.LinklossFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.sellerix.android.smartwatchlite.domain.usecase.UseCases.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home with the stand-in watch, from the app's start: connect, sync, and the link's states. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    // 2020-06-01 03:30:10 UTC in FIT seconds: a past day, so its file stays on the phone after the sync.
    private static final long T = 959830210L;

    /**
     * Runs before every test. WatchFit.clear comes first so only these two files take part in the
     * sync.
     */
    @Before
    public void setUp() {
        WatchFit.clear();
        // Two rows a minute apart, with columns laid out as in SyncedHome: FIT time, metres,
        // steps, kcal, heart rate. The later checks expect the second row's 250 steps and one
        // heart-rate entry per row, so 2.
        WatchFit.day("DAY20200601.fit", new long[] {T, 80, 100, 5, 70}, new long[] {T + 60, 200, 250, 12, 80});
        // Two track points a minute apart. The sport-detail check expects one stored row per
        // point, so 2.
        WatchFit.run("RUN20200601.fit", new double[] {T, 22.5, 114.0, 0, 0, 120}, new double[] {T + 60, 22.5003, 114.0, 40, 2.5, 140});
    }

    /**
     * Renders the log for comparison. A 12-byte command becomes "RET,7 " plus its byte at index
     * 10, so one with 2 there reads "RET,7 2". Any other command becomes its first bytes as text,
     * at most 8 of them. Math.min keeps a command shorter than 8 bytes, such as "GET,0", whole
     * instead of reading past its end.
     */
    private static List<String> commands() {
        List<String> commands = new ArrayList<>();
        for (byte[] command : StandInWatch.commands()) {
            commands.add(command.length == 12 ? "RET,7 " + command[10] : new String(command, 0, Math.min(command.length, 8)));
        }
        return commands;
    }

    /**
     * Counts exact matches of the rendered form. It calls commands() each time, so the result
     * reflects the log at the moment of the call.
     */
    private static int count(String command) {
        int count = 0;
        for (String sent : commands()) {
            count += sent.equals(command) ? 1 : 0;
        }
        return count;
    }

    /**
     * Returns null both when the bar's text view is absent and when it is not shown, so assertNull
     * means no visible bar.
     */
    private static String messageBar(HomeActivity home) {
        TextView bar = (TextView) home.findViewById(R.id.snackbar_text);
        return bar == null || !bar.isShown() ? null : bar.getText().toString();
    }

    /**
     * Idling runs only what the click queued on the main looper; callers still call StartedApp.run
     * to let the exchange with the watch finish.
     */
    private static void tapSync(HomeActivity home) {
        home.mRightImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncStoresStepsHeartRateAndSportsAndClosesTheBar() {
        // pairedHome already ran the first sync, so the log starts with that sync's three requests
        // in this order.
        HomeActivity home = StartedApp.pairedHome();

        assertEquals("GET,0", commands().get(0));
        assertEquals("TIMESYNC", commands().get(1));
        assertEquals("GET,7", commands().get(2));
        assertEquals(StandInWatch.NAME, run(new GetDeviceInfo(DevicesRepository.getInstance()), new GetDeviceInfo.RequestValues()).getData().getName());
        // Bounds of Long.MAX_VALUE and 0 take in the day written in setUp.
        List<Steps> days = run(new GetStepsDuringDate(StepsRepository.getInstance()), new GetStepsDuringDate.RequestValues(Long.MAX_VALUE, 0)).getData();
        // 250 is the later row's count, not the sum 100 + 250.
        assertEquals(250, days.get(0).getSteps());
        assertEquals(2, run(new GetHeartrate(HeartrateRepository.getInstance()), new GetHeartrate.RequestValues()).getData().size());
        List<Sport> sports = run(new GetAllSport(SportRepository.getInstance()), new GetAllSport.RequestValues()).getData();
        assertEquals(1, sports.size());
        assertEquals(2, run(new GetSportDetailById(SportDetailRepository.getInstance()),
                new GetSportDetailById.RequestValues(sports.get(0).getId())).getData().size());
        assertNull(messageBar(home));
        // Me shows the saved watch.
        assertEquals(StandInWatch.NAME, ((TextView) home.findViewById(R.id.me_device_name)).getText().toString());
    }

    /** What a pairing leaves (flags, address, device) makes the launcher open Home, which finds the watch and syncs. */
    @Test
    public void laterStartGoesStraightToHomeAndSyncs() {
        // Sets the configuration flags, address and saved device that a pairing leaves, before the
        // launch reads them.
        LovewinApplication.getConfiguration().setIsFirst(false);
        LovewinApplication.getConfiguration().setIsPaired(true);
        LovewinApplication.getConfiguration().setPairedAddress(StandInWatch.ADDRESS);
        run(new SaveDeviceInfo(DevicesRepository.getInstance()), new SaveDeviceInfo.RequestValues(new SmartDevice(null,
                StandInWatch.NAME, StandInWatch.ADDRESS, StandInWatch.CHIP, StandInWatch.FIRMWARE, 0)));

        assertTrue(StartedApp.launch() instanceof HomeActivity);

        // The first three entries are the same three requests in the same order as in the test
        // above.
        assertEquals("[GET,0, TIMESYNC, GET,7]", commands().subList(0, 3).toString());
        assertEquals(2, run(new GetHeartrate(HeartrateRepository.getInstance()), new GetHeartrate.RequestValues()).getData().size());
    }

    @Test
    public void syncIconSyncsAgainAndSyncsRepeatEveryFiveMinutes() {
        HomeActivity home = StartedApp.pairedHome();
        assertEquals(1, count("GET,0"));

        // At 290 s no second sync has started. StartedApp.run(10) then reaches the five minutes,
        // and GET,0 appears a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(290));
        assertEquals(1, count("GET,0"));
        StartedApp.run(10);
        assertEquals(2, count("GET,0"));

        tapSync(home);
        StartedApp.run(2);
        assertEquals(3, count("GET,0"));
    }

    @Test
    public void aTappedSyncMovesTheNextSyncInsteadOfAddingOne() {
        // Trace: sync at start, tap at 100 s, then 240 s and 10 more, which is about 350 s from
        // start but about 250 s from the tap, and still 2. Only after 60 more, past 300 s from the
        // tap, does the third sync come. So the tap restarted the wait rather than adding a sync.
        HomeActivity home = StartedApp.pairedHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        tapSync(home);
        StartedApp.run(2);
        assertEquals(2, count("GET,0"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        StartedApp.run(10);
        assertEquals(2, count("GET,0"));
        StartedApp.run(60);
        assertEquals(3, count("GET,0"));
    }

    @Test
    public void aPhoneWithNoListenerEverEnabledIsAskedToEnableIt() {
        // A null list means no notification listener is enabled on the phone.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<String> asked = new ArrayList<>();
        // Drains every started intent, since Home may start more than one screen at creation.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            asked.add(started.getAction());
        }
        assertTrue(asked.contains(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /** The sync-start text of the helper shows in the bar. */
    @Test
    public void syncStartShowsTheSyncInfoInTheBar() {
        HomeActivity home = StartedApp.pairedHome();
        List<String> shown = new ArrayList<>();

        // Runs one task at a time and reads the bar after each, so a text that is shown and then
        // replaced is still caught. The first distinct text must be sync_info.
        home.mRightImage.performClick();
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            String text = messageBar(home);
            if (text != null && !shown.contains(text)) {
                shown.add(text);
            }
        }

        assertEquals(home.getString(R.string.sync_info), shown.get(0));
    }

    /** A file already on the phone is acked with 2; the watch skips it and nothing is stored twice. */
    @Test
    public void fileAlreadyOnThePhoneIsAckedWith2() {
        HomeActivity home = StartedApp.pairedHome();
        // Marks where the log stands after the first sync, so only the second sync's commands are
        // compared.
        int sent = commands().size();

        tapSync(home);
        StartedApp.run(2);

        List<String> again = commands().subList(sent, commands().size());
        // Both files from setUp were stored by the first sync, so each is answered with an ack of
        // 2. The heart-rate count staying at 2 shows nothing was stored again.
        assertEquals("[GET,0, TIMESYNC, GET,7, RET,7 2, RET,7 2]", again.toString());
        assertEquals(2, run(new GetHeartrate(HeartrateRepository.getInstance()), new GetHeartrate.RequestValues()).getData().size());
    }

    @Test
    public void stalledSyncTimesOutAfterAMinute() {
        HomeActivity home = StartedApp.pairedHome();
        // With the watch out of range and one step run, the sync tapped next gets no answer.
        StandInWatch.setInRange(false);
        StartedApp.run(1);

        tapSync(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // At 59 s the bar still shows sync_start; 2 s later it shows connect_failed, so the
        // timeout falls between 59 and 61 s.
        assertEquals(home.getString(R.string.sync_start), messageBar(home));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(home.getString(R.string.connect_failed), messageBar(home));
    }

    @Test
    public void linkLossShowsTheAlertAndReconnectClosesIt() {
        // The alert setting must be on before Home starts.
        LovewinApplication.getConfiguration().setDisconnectAlert(true);
        HomeActivity home = StartedApp.pairedHome();

        StandInWatch.setInRange(false);
        StartedApp.run(1);
        // LinklossFragment is found under the tag "scan_fragment". Its message carries the watch's
        // name.
        Fragment alert = home.getSupportFragmentManager().findFragmentByTag("scan_fragment");
        assertTrue(alert instanceof LinklossFragment);
        assertEquals(home.getString(R.string.proximity_notification_linkloss_alert, StandInWatch.NAME),
                ((TextView) ((LinklossFragment) alert).getDialog().findViewById(android.R.id.message)).getText().toString());

        StandInWatch.setInRange(true);
        // Back in range, a tapped sync reconnects, and the alert fragment is removed.
        tapSync(home);
        StartedApp.run(2);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("scan_fragment"));
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() {
        HomeActivity home = StartedApp.pairedHome();

        // Bluetooth is off and the watch is gone, so Home asks, through a started-for-result
        // intent, for Bluetooth to be turned on. The sync icon's animation must not be left
        // running.
        BluetoothAdapter.getDefaultAdapter().disable();
        StandInWatch.setInRange(false);
        StartedApp.run(1);

        List<String> asked = new ArrayList<>();
        for (ShadowActivity.IntentForResult started; (started = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
            asked.add(started.intent.getAction());
        }
        assertTrue(asked.contains(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        assertFalse(home.mRightImage.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) home.mRightImage.getDrawable()).isRunning());
    }

    /** The phone is turned: Home is made anew, and the pages that the pager keeps show the synced day. */
    @Test
    public void turningThePhoneShowsTheSyncedPagesAgain() {
        // turn makes Home anew. 9500 is the step count of today's last row in SyncedHome.start,
        // and until waits for the page to show it.
        HomeActivity home = (HomeActivity) StartedApp.turn(SyncedHome.start());
        StepsFragment steps = SyncedHome.page(home, StepsFragment.class);
        StartedApp.until(() -> "9500".equals(SyncedHome.text(steps.getView(), R.id.steps_text)));
    }

    @Test
    public void backTwiceExits() {
        HomeActivity home = StartedApp.pairedHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // A second press 3 s after the first does not exit, so that wait outlasts the window. The
        // third press, right after the second, falls inside it and finishes Home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
