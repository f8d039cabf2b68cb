package com.sellerix.android.smartwatchlite;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the app as a user starts it on a phone with Bluetooth on and the stand-in watch in
 * range. {@link #pairedHome()} = app started, Home open, watch connected and synced. Also the
 * steps every screen test takes: open a screen, idle the main looper, wait for a check, screenshot.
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
        return follow(open(intent));
    }

    /** Runs the app until it rests (5 s), then opens each screen it started; returns the last one. */
    public static Activity follow(Activity activity) {
        run(5);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            activity = open(next);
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
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen the app asked for, as Android would. */
    public static Activity open(Intent intent) {
        assertTrue("no screen was started", intent != null);
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        idle();
        return activity;
    }

    /** Keeps the use cases' worker busy until the returned latch counts down, so the next use cases answer late. */
    public static CountDownLatch holdWorker() {
        final CountDownLatch busy = new CountDownLatch(1);
        UseCaseHandler.getInstance().execute(new UseCase<UseCase.RequestValues, UseCase.ResponseValue>() {
            @Override
            protected void execute(UseCase.RequestValues values) {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, null, null);
        return busy;
    }

    /** Turns the phone: Android makes the screen anew from its saved state; returns the new one. */
    public static Activity turn(Activity activity) {
        ActivityController<? extends Activity> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        idle();
        return controller.get();
    }

    /**
     * Runs what the main looper holds and the next frames, which attach a new window (a popup) as on a
     * phone; ButterKnife lets the next click through after it.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the check holds (the use cases answer from a worker thread). */
    public static void until(Callable<Boolean> check) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!check.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(5);
                idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's window to target/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, String name) {
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
