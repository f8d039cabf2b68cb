/*
 * Drives phone events into the app the way Android delivers them and checks the commands
 * StandInWatch records. The events are notification listener callbacks, an SMS broadcast read back
 * through a content provider, a ringing call state, ringer-mode broadcasts, boot and task removal.
 * Each test but the boot one first calls connected(). After that, sent() idles the main looper and
 * decodes only the commands added since its previous call, tracked by mSeen. setUp installs the
 * Phone provider for two authorities and a labelled chat package. tearDown restores the time zone
 * and empties the three app lists.
 */
package com.sellerix.android.smartwatchlite.presentation.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.sellerix.android.bluetooth.common.fit.FitService;
import com.sellerix.android.bluetooth.common.profile.LwBleProfileService;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.WatchFit;
import com.sellerix.android.smartwatchlite.presentation.NotificationSettings.NotificationSettingsPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Phone events reaching the stand-in watch, each delivered as Android delivers it, with the app
 * started and the watch paired and connected from Home (StartedApp, on the host's service manager).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneEventsTest {
    private static final String NUMBER = "+15550100";
    private static final long WHEN = 1_700_000_000_000L;

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final TimeZone mZone = TimeZone.getDefault();
    /**
     * Number of StandInWatch commands already returned by sent(); commands before this index are
     * skipped, so each call reports only new ones.
     */
    private int mSeen;

    /** The phone's SMS inbox (one message at a time) and a contacts book knowing NUMBER as Alice. */
    public static class Phone extends ContentProvider {
        /**
         * The row returned for any sms query, in the cursor's column order of id, address, body
         * and date; sms() replaces it before each broadcast.
         */
        static Object[] sSms;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // SMS queries get the fixed four-column cursor whatever projection is asked for; any
            // other authority is answered as a contact lookup.
            if (uri.getAuthority().equals("sms")) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "address", "body", "date"});
                cursor.addRow(sSms);
                return cursor;
            }
            // Contact lookup: the number is the URI's last path segment and only NUMBER matches,
            // giving one row holding Alice. addRow needs as many values as columns, so a
            // single-column projection is assumed. Any other number yields an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals(NUMBER))
                cursor.addRow(new Object[] {"Alice"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        WatchFit.clear();
        // The zone is pinned to Asia/Shanghai, UTC+8, so frame times are predictable: the tests
        // expect WHEN / 1000 + 8 * 3600 seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        ShadowContentResolver.registerProviderInternal("sms", new Phone());
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Phone());
        // Installs a package labelled Chat so frames for org.chat carry the label; packages not
        // installed, such as com.android.contacts, appear under their package name in
        // notificationFrameFields.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "org.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = "org.chat";
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(mApp.getPackageManager()).installPackage(chat);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        // Entries a test put in the list singletons are removed here, so a later test starts with
        // empty ignore, block and exclusion lists.
        IgnoreList.getInstance(mApp).getIgnoreList().clear();
        BlockList.getInstance(mApp).getBlockList().clear();
        IgnoreList.getInstance(mApp).getExclusionList().clear();
    }

    /** The app started, the watch paired, connected and synced; the sync's commands are dropped. */
    private void connected() {
        StartedApp.pairedHome();
        // Drops whatever pairing and the sync sent, so the test's next sent() starts after them.
        sent();
    }

    /** FitService's binder, bound as the app binds it (without creating the service). */
    private FitService.FitBinder bind() {
        // A one-element array lets the anonymous connection hand the binder back; idling the main
        // looper delivers onServiceConnected before bound[0] is read.
        final FitService.FitBinder[] bound = new FitService.FitBinder[1];
        mApp.bindService(new Intent(mApp, FitService.class), new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder service) { bound[0] = (FitService.FitBinder) service; }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return bound[0];
    }

    /** The commands the watch received since the last call; notification frames as app|title|text|type. */
    private List<String> sent() {
        // Idles first so work posted by the event has run and its commands are recorded before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>();
        for (byte[] command : StandInWatch.commands().subList(mSeen, StandInWatch.commands().size())) {
            String[] tags = tags(command);
            // Non-NOTIFICATION commands are kept as text. A frame whose tag 6 is byte 2 becomes
            // "remove" plus the id from tag 0; any other frame becomes app|title|text with tag 5's
            // first byte as a number. For example, the removal in
            // removedNotificationIsRemovedFromTheWatch reads remove 7, 7 being the id post() uses.
            seen.add(tags == null ? new String(command) : tags[6].equals("\2") ? "remove " + number(tags[0])
                    : tags[1] + "|" + tags[3] + "|" + tags[4] + "|" + (int) tags[5].charAt(0));
        }
        mSeen = StandInWatch.commands().size();
        return seen;
    }

    /** A NOTIFICATION frame's sections by tag, a char per byte, checking its size and every section length; else null. */
    private static String[] tags(byte[] frame) {
        // Frame layout as checked here: the 13 ASCII bytes NOTIFICATION, at 0 to 12, then a
        // two-byte big-endian body length at 13 and 14, then sections from byte 15.
        if (!new String(frame).startsWith("NOTIFICATION,"))
            return null;
        // For example, a 60-byte frame must hold 0x002D, that is 45, in bytes 13 and 14.
        assertEquals(frame.length - 15, (frame[13] & 0xff) << 8 | frame[14] & 0xff);
        String[] tags = new String[7];
        // Each section is a tag byte, a length byte and that many value bytes; the tag indexes the
        // seven-slot array and an absent tag leaves its slot null. ISO-8859-1 maps each byte to
        // one char, so number() can rebuild numeric sections.
        for (int at = 15; at < frame.length; at += 2 + frame[at + 1])
            tags[frame[at]] = new String(frame, at + 2, frame[at + 1], StandardCharsets.ISO_8859_1);
        return tags;
    }

    /** A section's big-endian value. */
    private static long number(String section) {
        // Folds each char into the value eight bits at a time: a section of bytes 0 and 7 gives 7,
        // and bytes 1 and 0 give 256.
        long value = 0;
        for (char c : section.toCharArray())
            value = value << 8 | c;
        return value;
    }

    private static Notification notification(String title, String text) {
        // setWhen fixes the post time so the frame's time section can be checked against WHEN.
        return new Notification.Builder(RuntimeEnvironment.getApplication()).setWhen(WHEN)
                .setContentTitle(title).setContentText(text).build();
    }

    /** Posts to the listener service as the system does, then removes it when asked. */
    private void post(String pkg, Notification notification, boolean remove) {
        // A new listener for each post, created through Robolectric so onCreate runs; its shadow
        // then lists only this notification, with id 7, so index 0 is it.
        NotificationCollectorService listener = Robolectric.buildService(NotificationCollectorService.class).create().get();
        ShadowNotificationListenerService shadow = Shadow.extract(listener);
        shadow.addActiveNotification(pkg, 7, notification);
        StatusBarNotification sbn = listener.getActiveNotifications()[0];
        listener.onNotificationPosted(sbn);
        if (remove)
            listener.onNotificationRemoved(sbn);
    }

    private void sms(long id, long date) {
        Phone.sSms = new Object[] {id, NUMBER, "See you", date};
        // The intent carries no message data; the content can only come from Phone's sms row,
        // which is set just before.
        mApp.sendBroadcast(new Intent(SmsReceiver.SMS_RECEIVED));
    }

    private void ring() {
        // Setting the shadow's call state to ringing with NUMBER notifies the registered
        // call-state listeners, which is how the app learns of the call.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
    }

    @Test
    public void appNotificationReachesTheWatchUnlessMutedBlockedOrExcluded() {
        connected();
        post("org.chat", notification("Bob", "Lunch?"), false);
        // The app field is the installed label Chat rather than the package name; title and text
        // come from the notification.
        assertEquals(Arrays.asList("Chat|Bob|Lunch?|3"), sent());

        // Each list is filled its own way: the ignore list through addIgnoreItem, and the block
        // and exclusion lists by adding to the sets their getters return.
        IgnoreList.getInstance(mApp).addIgnoreItem("org.chat");
        BlockList.getInstance(mApp).getBlockList().add("org.blocked");
        IgnoreList.getInstance(mApp).getExclusionList().add("org.excluded");
        for (String pkg : new String[] {"org.chat", "org.blocked", "org.excluded"})
            post(pkg, notification("Bob", "Lunch?"), false);
        assertEquals(Collections.emptyList(), sent());
    }

    @Test
    public void removedNotificationIsRemovedFromTheWatch() {
        connected();
        post("org.chat", notification("Bob", "Lunch?"), true);

        // The removal reaches the watch right after the post, carrying the same id 7 that post()
        // gave the notification.
        assertEquals(Arrays.asList("Chat|Bob|Lunch?|3", "remove 7"), sent());
    }

    @Test
    public void notificationFrameFields() {
        connected();
        // Packages not installed appear as their package names, and these two system packages get
        // type bytes 1 and 2 where org.chat gets 3.
        post("com.android.contacts", notification("Bob", "Lunch?"), false);
        post("com.android.server.telecom", notification("Bob", "Lunch?"), false);
        post("org.chat", notification("Bob", null), false);
        post("org.chat", notification(null, "Lunch?"), false);

        // Four notifications are posted but two lack a title or text, and the assertion expects
        // frames only for the first two; from marks the contacts frame.
        int from = mSeen;
        assertEquals(Arrays.asList("com.android.contacts|Bob|Lunch?|1", "com.android.server.telecom|Bob|Lunch?|2"), sent());
        String[] tags = tags(StandInWatch.commands().get(from));
        assertEquals(7, number(tags[0]));
        // Tag 0 holds the id 7; tag 2 holds the post time in local seconds, 1_700_000_000 + 28_800
        // = 1_700_028_800; tag 6 holds byte 1 where a removal holds byte 2.
        assertEquals(WHEN / 1000 + 8 * 3600, number(tags[2]));
        assertEquals("\1", tags[6]);
    }

    @Test
    public void smsReachesTheWatchWithTheSenderAndLocalTime() {
        connected();
        sms(41, WHEN);

        int from = mSeen;
        // The text joins the contact name Phone resolves for NUMBER with the message body; the SMS
        // date WHEN gives the same local-second value as a notification posted at WHEN.
        assertEquals(Arrays.asList("SMS|SMS|Alice: See you|1"), sent());
        assertEquals(WHEN / 1000 + 8 * 3600, number(tags(StandInWatch.commands().get(from))[2]));
    }

    @Test
    public void incomingCallReachesTheWatchWithTheContactName() {
        connected();
        ring();

        // The caller appears as Alice, resolved through the contacts provider rather than shown as
        // the raw number.
        assertEquals(Arrays.asList("incoming|Incoming call|Alice|3"), sent());
    }

    @Test
    public void callAndSmsSwitchesStopAndResumeForwarding() {
        connected();
        NotificationSettingsPresenter settings = new NotificationSettingsPresenter();
        // With both switches off, neither the ring nor the SMS yields a command; each message uses
        // its own id, 42 and then 43.
        settings.startCallService(false);
        settings.startSmsService(false);
        ring();
        sms(42, WHEN);
        assertEquals(Collections.emptyList(), sent());

        settings.startCallService(true);
        settings.startSmsService(true);
        ring();
        sms(43, WHEN);
        // Switched back on, the same two events are forwarded in the order they happened, the call
        // first.
        assertEquals(Arrays.asList("incoming|Incoming call|Alice|3", "SMS|SMS|Alice: See you|1"), sent());
    }

    @Test
    public void ringerModeMutesTheWatch() {
        connected();
        AudioManager audio = mApp.getSystemService(AudioManager.class);
        // Silent and vibrate each send SETMUTE,1 and normal sends SETMUTE,2; idling after each
        // broadcast keeps the commands in mode order.
        for (int mode : new int[] {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL}) {
            audio.setRingerMode(mode);
            mApp.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("SETMUTE,1", "SETMUTE,1", "SETMUTE,2"), sent());
    }

    @Test
    public void bootStartsTheServiceWithoutAWatch() {
        // No connected() here: the boot broadcast alone is expected to start FitService, whose
        // binder then reports no device and no connection.
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        FitService.FitBinder fit = bind();
        assertNull(fit.getBluetoothDevice());
        assertFalse(fit.isConnected());
    }

    @Test
    public void taskRemovedRestartsTheServiceWithTheConnectedWatch() {
        connected();
        // Android tells the running service (the binder's outer object) and stops it; the host stops a
        // service only through stopService.
        ReflectionHelpers.<FitService>getField(bind(), "this$0").onTaskRemoved(null);
        // The running FitService is taken from the binder's outer object by reflection and given a
        // null task intent. The host then stops it, and firing the next scheduled alarm should
        // restart it connected to the same watch: GET,0 is among the new commands and the last
        // started service intent names StandInWatch.NAME.
        mApp.stopService(new Intent(mApp, FitService.class));
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = mApp.getSystemService(AlarmManager.class);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());

        assertTrue(sent().contains("GET,0"));
        List<Intent> starts = shadowOf(mApp).getAllStartedServices();
        assertEquals(StandInWatch.NAME, starts.get(starts.size() - 1).getStringExtra(LwBleProfileService.EXTRA_DEVICE_NAME));
        assertTrue(bind().isConnected());
    }
}
