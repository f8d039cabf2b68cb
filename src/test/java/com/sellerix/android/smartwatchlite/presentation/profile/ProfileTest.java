/*
 * Exercises the profile screen reached through MeTab and StartedApp. One test covers the default
 * rows, a daily goal edited in a NumberPicker popup, a photo stored and drawn round, and what is
 * saved when the screen is destroyed. Others check that turning the phone reloads saved values,
 * that leaving before the user info loads saves nothing, and that the first-run path leads from
 * the splash to scan. Native graphics mode and a fixed 360x640 dp screen let drawn pixels and
 * screenshots be read back.
 */
package com.sellerix.android.smartwatchlite.presentation.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;
import com.sellerix.android.smartwatchlite.domain.usecase.GetUserInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveUserInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCases;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.me.MeTab;
import com.sellerix.android.smartwatchlite.presentation.scan.ScanActivity;
import com.sellerix.android.smartwatchlite.presentation.splash.SplashActivity;
import com.sellerix.android.smartwatchlite.presentation.widget.CircularSeekBar;
import com.sellerix.android.smartwatchlite.presentation.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen, from the Me tab and on the first run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ProfileTest {

    /**
     * Joins a row's name and value, such as Height 170 cm; findViewByPosition returns null for a
     * row not laid out, so callers first wait for all five children.
     */
    private static String row(Activity profile, int position) {
        RecyclerView rows = profile.findViewById(R.id.profile_rv);
        View row = rows.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.item_name)).getText() + " " + ((TextView) row.findViewById(R.id.item_value)).getText();
    }

    /**
     * The most recent popup Robolectric recorded; both the picker and the photo menu are read
     * through it right after being opened.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Draws the view into a new bitmap of its own size and reads one pixel, so the view must be
     * laid out with a nonzero size and x, y must lie inside it.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(x, y);
    }

    private static Bitmap red() {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Opaque red, 0xffff0000, equals Color.RED, which the centre-pixel check compares against.
        photo.eraseColor(0xffff0000);
        return photo;
    }

    @Test
    public void defaultsThenAPickedValueAndAPhotoAreSavedOnLeaving() {
        Activity home = MeTab.open();
        ActivityController<? extends Activity> controller = MeTab.open(home, R.id.me_user_info);
        Activity profile = controller.get();
        // The rows load asynchronously, so the test waits until all five are present before
        // reading them.
        StartedApp.until(() -> ((RecyclerView) profile.findViewById(R.id.profile_rv)).getChildCount() == 5);
        StartedApp.screenshot(profile, "profile");
        // Next is hidden when the screen is opened from Me; firstRunNextOpensScan expects it
        // visible on the first run.
        assertEquals(View.GONE, profile.findViewById(R.id.profile_next).getVisibility());
        String[] defaults = {"Gender Male", "Height 170 cm", "Weight 60 kg", "Daily goal 8000 steps", "Max heart rate 180 bpm"};
        for (int i = 0; i < defaults.length; i++) {
            assertEquals(defaults[i], row(profile, i));
        }

        ((RecyclerView) profile.findViewById(R.id.profile_rv)).getLayoutManager().findViewByPosition(3).performClick();
        // The click went to position 3, the daily goal row; idling lets its picker popup show.
        StartedApp.idle();
        View picker = popup().getContentView();
        assertTrue(popup().isShowing());
        ((NumberPicker) picker.findViewById(R.id.info_picker)).setValue(10000);
        picker.findViewById(R.id.save_button).performClick();
        StartedApp.idle();
        assertEquals("Daily goal 10000 steps", row(profile, 3));

        profile.findViewById(R.id.profile_avatar).performClick();
        StartedApp.idle();
        popup().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera returns a thumbnail Bitmap in the data extra, as ACTION_IMAGE_CAPTURE does
        // without an output URI; the test expects it written as avatar.png under
        // EXTERNAL_STORAGE_PATH.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", red()));
        String avatar = LovewinApplication.EXTERNAL_STORAGE_PATH + "avatar.png";
        assertTrue(new File(avatar).exists());
        // shown round: the photo fills the middle, not the corners
        ImageView shown = profile.findViewById(R.id.profile_avatar);
        StartedApp.until(() -> pixel(shown, shown.getWidth() / 2, shown.getHeight() / 2) == Color.RED);
        assertNotEquals(Color.RED, pixel(shown, 2, 2));
        StartedApp.screenshot(profile, "profile_avatar");

        ((TextView) profile.findViewById(R.id.profile_name)).setText("Ann");
        // Nothing is checked until the screen goes through pause, stop and destroy; run(1) lets
        // the queued save finish.
        controller.pause().stop().destroy();
        StartedApp.run(1);
        User saved = UseCases.run(new GetUserInfo(UserRepository.getInstance()), new GetUserInfo.RequestValues()).getData();
        assertEquals("Ann", saved.getUsername());
        assertEquals(10000, saved.getGoal());
        assertEquals(avatar, saved.getAvatar());
        List<byte[]> sent = StandInWatch.commands();
        // The last command carries the goal, height and weight: 10000 from the picker, plus the
        // 170 cm and 60 kg defaults.
        assertEquals("PS,SET,10000|170|60", new String(sent.get(sent.size() - 1)));
        // the steps page took the new goal
        assertEquals(10000, ((CircularSeekBar) home.findViewById(R.id.steps_bar)).getMax());
    }

    @Test
    public void turningThePhoneShowsTheProfileAgain() {
        Activity home = MeTab.open();
        // The user is saved before the profile opens; the test expects the 182 passed here to show
        // as the height row.
        UseCases.run(new SaveUserInfo(UserRepository.getInstance()),
                new SaveUserInfo.RequestValues(new User(null, "Ann", null, 1, 182, 60, 8000, 150)));
        // turn rotates the profile screen opened from Me, so its rows must be loaded again from
        // storage.
        Activity profile = StartedApp.turn(MeTab.tap(home, R.id.me_user_info));
        StartedApp.until(() -> ((RecyclerView) profile.findViewById(R.id.profile_rv)).getChildCount() == 5
                && "Height 182 cm".equals(row(profile, 1)));
    }

    @Test
    public void leavingBeforeTheProfileHasLoadedSavesNothing() throws Exception {
        // the worker is busy, so the user info loads late
        CountDownLatch busy = StartedApp.holdWorker();
        // While the load is held, the screen runs its whole lifecycle, so it is destroyed before
        // any user info has arrived.
        Robolectric.buildActivity(ProfileActivity.class).setup().pause().stop().destroy();
        busy.countDown();
        StartedApp.run(1);
        // A null result from GetUserInfo shows that destroying the screen stored no user.
        assertNull(UseCases.run(new GetUserInfo(UserRepository.getInstance()), new GetUserInfo.RequestValues()));
    }

    @Test
    public void firstRunNextOpensScan() {
        // Marking the first run makes the splash show the welcome path, whose tap opens the
        // profile with Next visible.
        LovewinApplication.getConfiguration().setIsFirst(true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity profile = MeTab.tap(Robolectric.buildActivity(SplashActivity.class, launch).setup().get(),
                R.id.splash_welcome);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_next).getVisibility());
        profile.findViewById(R.id.profile_next).performClick();
        StartedApp.idle();
        // Next starts ScanActivity and finishes the profile.
        assertEquals(ScanActivity.class.getName(), MeTab.started(profile));
        assertTrue(profile.isFinishing());
    }
}
