package com.sellerix.android.smartwatchlite.presentation.steps;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.historysteps.HistoryStepsActivity;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.home.SyncedHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static com.sellerix.android.smartwatchlite.presentation.home.SyncedHome.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepsFragmentTest {

    /** Today's steps from the synced day file; the ring stops at the profile's goal. */
    @Test
    public void showsTodayClampsTheRingToTheGoalAndOpensTheHistory() {
        HomeActivity home = SyncedHome.start();
        StepsFragment steps = SyncedHome.page(home, StepsFragment.class);
        assertEquals("9500", text(steps.getView(), R.id.steps_text));
        assertEquals(home.getString(R.string.title_steps), text(home.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("7.0" + home.getString(R.string.distance_unit), steps.mDistance.getText().toString());
        assertEquals("380.0" + home.getString(R.string.calorie_unit), steps.mCalorie.getText().toString());
        assertEquals(8000, steps.mStepsBar.getMax());
        assertEquals(8000, (int) ReflectionHelpers.getField(steps.mStepsBar, "mProgress"));

        // The bar of 09:00 holds the steps between the 08:10 and 09:10 readings.
        long now = SystemClock.uptimeMillis();
        float x = steps.mBarChart.getWidth() * 9.5f / 24;
        steps.mBarChart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals("08:00 - 09:00 : 1800" + home.getString(R.string.goal_unit), steps.mHourStepsInfo.getText().toString());
        StartedApp.screenshot(home, "steps");

        steps.mTotalSteps.performClick();
        StartedApp.idle();
        assertEquals(HistoryStepsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
