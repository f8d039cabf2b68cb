/*
 * Opens step history from the synced home's steps page, checks the totals and bars of the day,
 * week and month tabs, then follows a day row to its detail screen. tab() looks inside the
 * fragment in R.id.contentFrame, whose child fragment manager holds one HistoryItemFragment per
 * tab, each told apart by its "type" argument. The expected data has 9500 steps today, 4000 two
 * days ago, 6000 twenty days ago and 7000 a hundred days ago. Each wider window therefore adds one
 * figure: 13500, 19500 and 26500. At the end the screen's view is rebuilt, first by detach and
 * attach and then by turning the phone, and the day total is checked each time.
 */
package com.sellerix.android.smartwatchlite.presentation.historysteps;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.historydetailsteps.HistoryDetailStepsActivity;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.home.SyncedHome;
import com.sellerix.android.smartwatchlite.presentation.steps.StepsFragment;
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
public class HistoryStepsActivityTest {

    private static View tab(FragmentActivity history, int type) {
        // The tabs are child fragments of the screen fragment, not of the activity, so they are
        // looked up one level down.
        Fragment screen = history.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            // getArguments is read without a null check, so each HistoryItemFragment must carry
            // its type.
            if (fragment instanceof HistoryItemFragment && fragment.getArguments().getInt("type") == type) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Day totals go to the slot of their day (7 days, 28 days) or month (12 months). */
    @Test
    public void tabsGroupTheDaysAndADayOpensItsSteps() {
        HomeActivity home = SyncedHome.start();
        StepsFragment steps = SyncedHome.page(home, StepsFragment.class);
        text(steps.getView(), R.id.steps_text);
        steps.mTotalSteps.performClick();
        FragmentActivity history = (FragmentActivity) StartedApp.open(shadowOf(home).getNextStartedActivity());

        View days = tab(history, HistoryStepsFragment.HISTORY_TAB_DAYS);
        // 9500 today + 4000 two days ago.
        assertEquals("13500", text(days, R.id.history_steps_value));
        assertEquals("10.0" + history.getString(R.string.distance_unit), text(days, R.id.history_distance_value));
        float[] dayBars = bars(days.<com.github.mikephil.charting.charts.BarChart>findViewById(R.id.history_bar_chart));
        assertEquals(7, dayBars.length);
        // Slot 6 is today, so two days ago is slot 4.
        assertEquals(4000, dayBars[4], 0);
        assertEquals(9500, dayBars[6], 0);
        View weeks = tab(history, HistoryStepsFragment.HISTORY_TAB_WEEKS);
        assertEquals("19500", text(weeks, R.id.history_steps_value));
        float[] weekBars = bars(weeks.<com.github.mikephil.charting.charts.BarChart>findViewById(R.id.history_bar_chart));
        assertEquals(28, weekBars.length);
        // Twenty days ago lands in slot 27 - 20 = 7.
        assertEquals(6000, weekBars[7], 0);
        View months = tab(history, HistoryStepsFragment.HISTORY_TAB_MONTHS);
        // 19500 + 7000 from a hundred days ago.
        assertEquals("26500", text(months, R.id.history_steps_value));
        float[] monthBars = bars(months.<com.github.mikephil.charting.charts.BarChart>findViewById(R.id.history_bar_chart));
        assertEquals(12, monthBars.length);
        // Counts whole calendar months between the first of the month 100 days back and the first
        // of this month; when that is three months earlier, the 7000 bar sits at index 11 - 3 = 8.
        int monthsAgo = org.joda.time.Months.monthsBetween(LocalDate.now().minusDays(100).withDayOfMonth(1),
                LocalDate.now().withDayOfMonth(1)).getMonths();
        assertEquals(7000, monthBars[11 - monthsAgo], 0);
        StartedApp.screenshot(history, "history_steps");

        // The day list: a tap on two days ago opens that day's steps.
        RecyclerView list = days.findViewById(R.id.history_rv);
        View row = null;
        String twoDaysAgo = DateTimeUtils.getDisplayDate(history, LocalDate.now().minusDays(2).toDate().getTime());
        // Every row is checked, and the last one with a matching date is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (twoDaysAgo.equals(text(list.getChildAt(i), R.id.history_date))) {
                row = list.getChildAt(i);
            }
        }
        // Two days ago has 4000 steps, shown with the goal unit.
        assertEquals("4000" + history.getString(R.string.goal_unit), text(row, R.id.history_value));
        row.performClick();
        StartedApp.idle();
        Activity day = StartedApp.open(shadowOf(history).getNextStartedActivity());
        assertEquals(HistoryDetailStepsActivity.class, day.getClass());
        // The detail screen opened from the row shows that day's 4000 steps.
        assertEquals("4000", text(day.getWindow().getDecorView(), R.id.steps_text));
        StartedApp.screenshot(day, "history_detail_steps");

        // The screen's view is made anew while the screen is kept: its tabs show the days again.
        FragmentManager screens = history.getSupportFragmentManager();
        Fragment screen = screens.findFragmentById(R.id.contentFrame);
        // commitNow applies each step at once, so the view is destroyed before attach builds a new
        // one.
        screens.beginTransaction().detach(screen).commitNow();
        screens.beginTransaction().attach(screen).commitNow();
        // tab() is called again because the old tab views went away with the screen's view.
        View again = tab(history, HistoryStepsFragment.HISTORY_TAB_DAYS);
        assertEquals("13500", text(again, R.id.history_steps_value));
        // Only today and two days ago have steps in the seven-day window, so the rebuilt list
        // fills to two rows; until waits because it fills later.
        StartedApp.until(() -> again.<RecyclerView>findViewById(R.id.history_rv).getChildCount() == 2);

        // The phone is turned: the screen is made anew and its tabs show the days again.
        View turned = tab((FragmentActivity) StartedApp.turn(history), HistoryStepsFragment.HISTORY_TAB_DAYS);
        assertEquals("13500", text(turned, R.id.history_steps_value));
    }
}
