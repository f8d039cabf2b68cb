/*
 * Checks Home's steps page: today's totals from the synced day, the ring clamped to the profile
 * goal and widened by a saved and announced goal change, the hourly bar info shown on touch, and
 * the tap on the total that opens the history. The goal change goes through the app's use cases
 * and the default EventBus. A second test starts a paired Home with no step data, posts a steps
 * change, and destroys Home before the failing load reports back. It passes only if that late
 * answer throws nothing.
 */
package com.sellerix.android.smartwatchlite.presentation.steps;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.WatchFit;
import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;
import com.sellerix.android.smartwatchlite.domain.usecase.GetUserInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveUserInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCases;
import com.sellerix.android.smartwatchlite.presentation.event.DataChangedEvent;
import com.sellerix.android.smartwatchlite.presentation.historysteps.HistoryStepsActivity;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.home.SyncedHome;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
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
        // 9500 steps against a goal of 8000.
        assertEquals("9500", text(steps.getView(), R.id.steps_text));
        assertEquals(home.getString(R.string.title_steps), text(home.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("7.0" + home.getString(R.string.distance_unit), steps.mDistance.getText().toString());
        assertEquals("380.0" + home.getString(R.string.calorie_unit), steps.mCalorie.getText().toString());
        // The max is the goal and the progress is capped at it: min(9500, 8000) = 8000. The
        // progress is read from the private mProgress by reflection.
        assertEquals(8000, steps.mStepsBar.getMax());
        assertEquals(8000, (int) ReflectionHelpers.getField(steps.mStepsBar, "mProgress"));
        // The profile raises the goal: the ring takes in all of the day's steps.
        User user = UseCases.run(new GetUserInfo(UserRepository.getInstance()), new GetUserInfo.RequestValues()).getData();
        // The new goal is saved through the same use cases the profile uses, then announced as a
        // user DataChangedEvent on the default EventBus.
        user.setGoal(12000);
        UseCases.run(new SaveUserInfo(UserRepository.getInstance()), new SaveUserInfo.RequestValues(user));
        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_USER));
        // Waits for the event to be handled. With 12000 above 9500, the ring now holds all 9500
        // steps.
        StartedApp.until(() -> steps.mStepsBar.getMax() == 12000);
        assertEquals(9500, (int) ReflectionHelpers.getField(steps.mStepsBar, "mProgress"));

        // The bar of 09:00 holds the steps between the 08:10 and 09:10 readings.
        long now = SystemClock.uptimeMillis();
        // x is the centre of the tenth of 24 equal slots (slot index 9), that is 9.5 / 24 of the
        // chart's width.
        float x = steps.mBarChart.getWidth() * 9.5f / 24;
        // A single ACTION_UP is dispatched at that x with y 10, with both down time and event time
        // set to now.
        steps.mBarChart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        // The bar's info line names the hour before it with that hour's 1800 steps and the goal
        // unit.
        assertEquals("08:00 - 09:00 : 1800" + home.getString(R.string.goal_unit), steps.mHourStepsInfo.getText().toString());
        StartedApp.screenshot(home, "steps");

        steps.mTotalSteps.performClick();
        StartedApp.idle();
        assertEquals(HistoryStepsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** No steps on the watch, so the day's load fails; one failing after Home is gone is let go. */
    @Test
    public void aLoadFailingAfterHomeIsGoneIsLetGo() {
        // clear leaves no steps on the watch, so the day's load fails.
        WatchFit.clear();
        HomeActivity home = StartedApp.pairedHome();
        SyncedHome.page(home, StepsFragment.class);
        // This post starts the day's load, which then fails.
        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_STEPS));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Home is taken through pause, stop and destroy by hand, so the page is gone while the
        // failed load is still pending.
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnDestroy(home);
        // The failed load answers now, to a fragment that is gone.
        StartedApp.run(1);
    }
}
