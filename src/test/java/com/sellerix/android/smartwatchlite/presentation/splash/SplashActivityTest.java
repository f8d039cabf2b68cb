/*
 * Starts SplashActivity the way the launcher does, with the first-run, paired and from-settings
 * flags set beforehand, and checks which screen it opens next and whether it finishes. launch
 * writes the flags into the app's configuration before the activity is built, so the route is
 * chosen from them at startup. click and nextScreen then drive the screen and read the result. The
 * four cases are: a first run waits on the intro, a paired watch goes straight to Home, an
 * unpaired one goes to Scan, and a start from settings shows the intro and then only closes.
 */
package com.sellerix.android.smartwatchlite.presentation.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.LovewinConfiguration;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.profile.ProfileActivity;
import com.sellerix.android.smartwatchlite.presentation.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's four routes, opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Activity launch(boolean first, boolean paired, boolean fromSettings) {
        // The flags must be set before buildActivity, because setup() runs create, start and
        // resume in one go, and the paired route is already taken by the time it returns.
        LovewinConfiguration configuration = LovewinApplication.getConfiguration();
        configuration.setIsFirst(first);
        configuration.setIsPaired(paired);
        // The package's launch intent carries the same component the home screen would start.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (fromSettings) {
            // The extra is added only when true, so the other routes see no such extra at all.
            intent.putExtra("fromSettings", true);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** ButterKnife lets the next click through once the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when the splash has started nothing, which is what the intro cases expect.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheIntroThenOpensProfile() {
        Activity splash = launch(true, false, false);
        assertFalse(splash.isFinishing());
        // On a first run nothing is started until the welcome view is tapped.
        assertNull(nextScreen(splash));
        click(splash, R.id.splash_welcome);
        assertEquals(ProfileActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pairedOpensHomeWithoutExtras() {
        Activity splash = launch(false, true, false);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home must get a bare intent, with no extras bundle at all.
        assertNull(next.getExtras());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notPairedOpensScan() {
        assertEquals(ScanActivity.class.getName(), nextScreen(launch(false, false, false)));
    }

    @Test
    public void fromSettingsShowsTheIntroAndWelcomeJustCloses() {
        Activity splash = launch(false, true, true);
        // Even though the watch is paired, the extra keeps the splash on its intro instead of
        // opening Home.
        assertNull(nextScreen(splash));
        click(splash, R.id.splash_welcome);
        // Here the welcome tap finishes the splash without starting another screen.
        assertNull(nextScreen(splash));
        assertTrue(splash.isFinishing());
    }
}
