package com.sellerix.android.smartwatchlite.presentation.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the app started, Home open on the Me tab; a tap on a view and the screen it opens.
 */
public final class MeTab {

    /** App started, Home open, the watch connected and synced (StartedApp), on the Me tab. */
    public static Activity open() {
        return meTab(StartedApp.pairedHome());
    }

    /** App started as paired, the watch never synced (out of range), on the Me tab. */
    public static Activity openWithoutWatch() {
        StandInWatch.setInRange(false);
        LovewinApplication.getConfiguration().setIsFirst(false);
        LovewinApplication.getConfiguration().setIsPaired(true);
        return meTab(StartedApp.launch());
    }

    /** Taps the Me tab, the bar's last. */
    private static Activity meTab(Activity home) {
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation);
        ViewPager pager = home.findViewById(R.id.maincontent_viewPager);
        bar.selectTab(pager.getAdapter().getCount() - 1);
        StartedApp.run(1);
        // Home may have asked for the notification-listener settings; only the tab's taps count.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Taps the view and returns the screen it opened, built and shown. */
    public static Activity tap(Activity activity, int id) {
        return open(activity, id).get();
    }

    /** Taps the view and returns the controller of the screen it opened, built and shown. */
    public static ActivityController<? extends Activity> open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        StartedApp.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(StartedApp.activityClass(intent), intent).setup();
        StartedApp.idle();
        return next;
    }

    /** The class name of the screen the activity started last (null when none). */
    public static String started(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
