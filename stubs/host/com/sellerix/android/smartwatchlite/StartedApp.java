package com.sellerix.android.smartwatchlite;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the app as a user starts it on a phone with Bluetooth on and the stand-in watch in
 * range. {@link #pairedHome()} = app started, Home open, watch connected and synced.
 */
public final class StartedApp {

    private StartedApp() {
    }

    /**
     * Past the first run with nothing paired: the launcher opens Scan, the user taps the watch it
     * lists, Home opens, connects and syncs the watch's FIT files (see {@link WatchFit}).
     */
    public static HomeActivity pairedHome() {
        LovewinApplication.getConfiguration().setIsFirst(false);
        LovewinApplication.getConfiguration().setIsPaired(false);
        Activity scan = launch();
        RecyclerView list = scan.findViewById(R.id.scan_rv);
        list.getChildAt(0).performClick();
        return (HomeActivity) follow(scan);
    }

    /**
     * Opens the launcher as the home screen does and follows the screens it opens, on a phone with
     * Bluetooth on and an alarm sound.
     */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
    }

    /** Runs the app until it rests (5 s), then opens each screen it started; returns the last one. */
    public static Activity follow(Activity activity) {
        run(5);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            run(5);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Lets the given seconds pass on the main looper, second by second, each time after the use cases queued so far. */
    public static void run(int seconds) {
        for (int i = 0; i < seconds; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            UseCaseHandler.getInstance().execute(new UseCase<UseCase.RequestValues, UseCase.ResponseValue>() {
                @Override
                protected void execute(UseCase.RequestValues values) {
                    done.countDown();
                }
            }, null, null);
            try {
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
