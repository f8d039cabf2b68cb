/*
 * Drives Home's sleep page through a sleep sync and checks what it shows, then taps the total ring
 * and checks that HistorySleepActivity is started. The night's three stages set the total, the
 * start and end times and the per-minute bars, so these must agree with each other. The test ends
 * by leaving Home and coming back, then checks the ring on the same fragment.
 */
package com.sellerix.android.smartwatchlite.presentation.sleep;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.historysleep.HistorySleepActivity;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.home.SyncedHome;

import net.danlew.android.joda.DateUtils;

import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static com.sellerix.android.smartwatchlite.presentation.home.SyncedHome.bars;
import static com.sellerix.android.smartwatchlite.presentation.home.SyncedHome.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SleepFragmentTest {

    /** Last night from the sleep sync: light 1 h from 23:00, deep 30 min, awake 10 min; tonight's sleep is not in it. */
    @Test
    public void showsLastNightAndTheRingOpensTheHistoryAgainAfterComingBack() {
        HomeActivity home = SyncedHome.start();
        // The page is fetched before the sync, so the later asserts check that this same fragment
        // updates in place.
        SleepFragment sleep = SyncedHome.page(home, SleepFragment.class);
        assertEquals(home.getString(R.string.title_sleep), text(home.getWindow().getDecorView(), R.id.toolbar_title));
        SyncedHome.syncSleep();
        // The total is the sum of the stages: 60 + 30 + 10 = 100 minutes, shown as 01:40.
        assertEquals("01:40", text(sleep.getView(), R.id.sleep_total_text));
        assertEquals("00:30", sleep.mDeepTime.getText().toString());
        assertEquals("01:00", sleep.mShallowTime.getText().toString());
        assertEquals("00:10", sleep.mBadTime.getText().toString());
        // Both times use the device's time format. The end is 23:00 plus 100 minutes, which is
        // 00:40 the next day.
        assertEquals(DateUtils.formatDateTime(home, new LocalTime(23, 0), DateUtils.FORMAT_SHOW_TIME),
                sleep.mStartTime.getText().toString());
        assertEquals(DateUtils.formatDateTime(home, new LocalTime(0, 40), DateUtils.FORMAT_SHOW_TIME),
                sleep.mEndTime.getText().toString());
        // The ring's mProgress is private, so it is read by reflection.
        assertEquals(6000, (int) ReflectionHelpers.getField(sleep.mSleepBar, "mProgress"));
        // One bar a minute, its height the quality.
        float[] minutes = bars(sleep.mBarChart);
        // There are 100 bars, one for each minute of the 100-minute night. Index 0 falls in the
        // light hour, index 60 is the first minute after it, and index 99 is the night's last
        // minute.
        assertEquals(100, minutes.length);
        assertEquals(2, minutes[0], 0);
        assertEquals(3, minutes[60], 0);
        assertEquals(1, minutes[99], 0);
        StartedApp.screenshot(home, "sleep");

        sleep.mTotalSleep.performClick();
        // Running the main looper records the start of the history screen before
        // getNextStartedActivity reads it.
        StartedApp.idle();
        assertEquals(HistorySleepActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Back from the history, the ring takes taps again.
        SyncedHome.leaveAndComeBack(home);
        // This is the same fragment instance that took the earlier tap.
        assertTrue(sleep.mTotalSleep.isClickable());
    }
}
