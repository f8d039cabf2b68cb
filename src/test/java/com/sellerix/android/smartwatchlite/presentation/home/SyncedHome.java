package com.sellerix.android.smartwatchlite.presentation.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.sellerix.android.bluetooth.event.DeviceSleepInfo;
import com.sellerix.android.bluetooth.event.WearableEvent;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.WatchFit;
import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveUserInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCases;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Test helper for the data screens: the app started as the launcher starts it, paired and with a
 * profile (goal 8000 steps, max heart rate 150), on Home after the watch's files were synced.
 * <p>
 * The watch's data: steps today 1200 by 08:10, 3000 by 09:10, 9500 by 10:10 (7000 m, 380 kcal;
 * heart rate 72, 160, 90), 4000 two days ago, 6000 twenty days ago, 7000 a hundred days ago; a
 * 5 km run today from 07:00 taking 1515 s: FIT files on the stand-in watch, which Home syncs
 * ({@link StartedApp#pairedHome()}). Last night's sleep arrives as the SYNC_SLEEP event
 * ({@link #syncSleep()}): the watch protocol has no request that produces it.
 */
public final class SyncedHome {
    private static final long FIT_EPOCH = 631065600L;

    private SyncedHome() {
    }

    /** FIT seconds of a local time, days ago. */
    public static long fit(int daysAgo, int hour, int minute) {
        return LocalDate.now().minusDays(daysAgo).toLocalDateTime(new org.joda.time.LocalTime(hour, minute))
                .toDateTime().getMillis() / 1000 - FIT_EPOCH;
    }

    private static void day(int daysAgo, long[]... rows) {
        WatchFit.day("DAY" + LocalDate.now().minusDays(daysAgo).toString("yyyyMMdd") + ".fit", rows);
    }

    public static HomeActivity start() {
        UseCases.run(new SaveUserInfo(UserRepository.getInstance()),
                new SaveUserInfo.RequestValues(new User(null, "Ann", null, 1, 170, 60, 8000, 150)));
        WatchFit.clear();
        day(0, new long[]{fit(0, 8, 10), 900, 1200, 50, 72},
                new long[]{fit(0, 9, 10), 2300, 3000, 120, 160}, new long[]{fit(0, 10, 10), 7000, 9500, 380, 90});
        day(2, new long[]{fit(2, 18, 0), 3000, 4000, 160, 0});
        day(20, new long[]{fit(20, 18, 0), 4500, 6000, 240, 0});
        day(100, new long[]{fit(100, 18, 0), 5200, 7000, 280, 0});
        long run = fit(0, 7, 0);
        WatchFit.run("RUN" + LocalDate.now().toString("yyyyMMdd") + ".fit",
                new double[]{run, 25.0330, 121.5650, 0, 3.0, 120},
                new double[]{run + 757, 25.0370, 121.5680, 2500, 3.4, 140},
                new double[]{run + 1515, 25.0410, 121.5650, 5000, 3.2, 150});
        HomeActivity home = StartedApp.pairedHome();
        return home;
    }

    /**
     * The sleep the watch reports: 3 days ago from 01:00 deep 20 min; last night from 23:00 light
     * 1 h, 00:00 deep 30 min, 00:30 awake 10 min; tonight from 22:00 light 15 min.
     */
    public static void syncSleep() {
        String yesterday = LocalDate.now().minusDays(1).toString();
        String today = LocalDate.now().toString();
        WearableEvent event = new WearableEvent(WearableEvent.SyncState.SYNC_SLEEP);
        event.setData(DeviceSleepInfo.fromBleContent("SLEEP,5," + LocalDate.now().minusDays(3) + " 01:00:00|1200|3,"
                + yesterday + " 23:00:00|3600|2,"
                + today + " 00:00:00|1800|3," + today + " 00:30:00|600|1," + today + " 22:00:00|900|2,0"));
        EventBus.getDefault().post(event);
    }

    /** The user leaves the screen for another and comes back. */
    public static void leaveAndComeBack(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        StartedApp.idle();
    }

    /** A text of the view, once it has one. */
    public static String text(final View root, final int id) {
        StartedApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = root.findViewById(id);
                return view != null && view.getText().length() > 0;
            }
        });
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Switches Home to the page of the given class with the bottom navigation bar, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(HomeActivity home, Class<T> type) {
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager()
                .findFragmentById(com.sellerix.android.smartwatchlite.R.id.contentFrame);
        for (int i = 0; i < homeFragment.mViewPager.getAdapter().getCount(); i++) {
            Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) homeFragment.mViewPager.getAdapter()).getItem(i);
            if (type.isInstance(fragment)) {
                homeFragment.mBottomNavigation.selectTab(i);
                StartedApp.idle();
                return (T) fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The chart's bar heights by x index. */
    public static float[] bars(BarChart chart) {
        BarData data = ReflectionHelpers.getField(chart, "mData");
        float[] bars = new float[data.getXValCount()];
        for (BarEntry entry : data.getDataSets().get(0).getYVals()) {
            bars[entry.getXIndex()] = Math.max(bars[entry.getXIndex()], entry.getVal());
        }
        return bars;
    }
}
