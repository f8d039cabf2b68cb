/*
 * Opens sleep history from the synced home's sleep page after SyncedHome.syncSleep and checks its
 * day, week and month tabs. tab() finds each tab's fragment among the activity's fragments by its
 * "type" argument and returns that fragment's view. Sleep is counted in seconds: the expected bars
 * hold 6000 s for today and 1200 s three days back, 7200 s or 02:00 in all. The month bars must
 * sum to the same 7200. The tabs reuse the steps history view ids, so the sleep figures are read
 * from views named for steps, distance and calories.
 */
package com.sellerix.android.smartwatchlite.presentation.historysleep;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.historysteps.HistoryStepsFragment;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.home.SyncedHome;
import com.sellerix.android.smartwatchlite.presentation.sleep.SleepFragment;
import com.sellerix.android.smartwatchlite.utils.DateTimeUtils;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.sellerix.android.smartwatchlite.presentation.home.SyncedHome.bars;
import static com.sellerix.android.smartwatchlite.presentation.home.SyncedHome.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistorySleepActivityTest {

    private static View tab(FragmentActivity history, int type) {
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            // getArguments is read without a null check, so every HistorySleepItemFragment here
            // must carry arguments.
            if (fragment instanceof HistorySleepItemFragment && fragment.getArguments().getInt("type") == type) {
                return fragment.getView();
            }
        }
        // Fails when no tab of that type was added.
        throw new AssertionError("no tab " + type);
    }

    /**
     * Last night counts for today, the last slot: the evening before is moved to it, while
     * tonight's sleep from 22:00 belongs to tomorrow, past the window, and is left out.
     */
    @Test
    public void tabsPutLastNightOnTodayAndListIt() {
        HomeActivity home = SyncedHome.start();
        SleepFragment sleep = SyncedHome.page(home, SleepFragment.class);
        SyncedHome.syncSleep();
        text(sleep.getView(), R.id.sleep_total_text);
        // The click starts the history activity; the shadow keeps its intent for the next line.
        sleep.mTotalSleep.performClick();
        FragmentActivity history = (FragmentActivity) StartedApp.open(shadowOf(home).getNextStartedActivity());
        assertEquals(history.getString(R.string.title_history_sleep),
                text(history.getWindow().getDecorView(), R.id.toolbar_title));

        View days = tab(history, HistoryStepsFragment.HISTORY_TAB_DAYS);
        // 6000 s + 1200 s = 7200 s, shown as 02:00.
        assertEquals("02:00", text(days, R.id.history_steps_value));
        assertEquals("00:50", text(days, R.id.history_distance_value));
        assertEquals("01:00", text(days, R.id.history_calorie_value));
        float[] dayBars = bars(days.<BarChart>findViewById(R.id.history_bar_chart));
        assertEquals(7, dayBars.length);
        // One bar per day over seven days: index 6 is today and index 3 is three days back.
        assertEquals(6000, dayBars[6], 0);
        assertEquals(1200, dayBars[3], 0);
        RecyclerView list = days.findViewById(R.id.history_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(DateTimeUtils.getDisplayDate(history, LocalDate.now().toDate().getTime()),
                text(list.getChildAt(0), R.id.history_date));
        // The newest night comes first: today's 6000 s, shown as 01:40.
        assertEquals("01:40", text(list.getChildAt(0), R.id.history_value));

        View weeks = tab(history, HistoryStepsFragment.HISTORY_TAB_WEEKS);
        assertEquals("02:00", text(weeks, R.id.history_steps_value));
        float[] weekBars = bars(weeks.<BarChart>findViewById(R.id.history_bar_chart));
        assertEquals(28, weekBars.length);
        // With 28 day slots the same nights land at 27 and 24, the same distance from the end.
        assertEquals(6000, weekBars[27], 0);
        assertEquals(1200, weekBars[24], 0);
        // Each month's bar sums its nights: 7200 s over the months.
        View months = tab(history, HistoryStepsFragment.HISTORY_TAB_MONTHS);
        float[] monthBars = bars(months.<BarChart>findViewById(R.id.history_bar_chart));
        assertEquals(12, monthBars.length);
        float sum = 0;
        for (float bar : monthBars) {
            sum += bar;
        }
        // Which month holds each night depends on today's date, so only the total is fixed.
        assertEquals(7200, sum, 0);
        // The months tab still lists the two nights.
        assertEquals(2, months.<RecyclerView>findViewById(R.id.history_rv).getAdapter().getItemCount());
        StartedApp.screenshot(history, "history_sleep");
    }
}
