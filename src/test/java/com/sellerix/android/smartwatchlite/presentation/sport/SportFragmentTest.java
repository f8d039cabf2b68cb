/*
 * Checks Home's sport page after a sync. The list shows one run row with its start time, distance,
 * duration and pace. A tap on the row starts SportDetailActivity with the run's id. Detaching and
 * reattaching the page builds a fresh list that fills again. The list fills after the page is
 * shown, so the test waits for its single row before reading it.
 */
package com.sellerix.android.smartwatchlite.presentation.sport;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.home.SyncedHome;
import com.sellerix.android.smartwatchlite.presentation.sportdetail.SportDetailActivity;
import com.sellerix.android.smartwatchlite.utils.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.sellerix.android.smartwatchlite.presentation.home.SyncedHome.fit;
import static com.sellerix.android.smartwatchlite.presentation.home.SyncedHome.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportFragmentTest {

    /** The synced 5 km run of 1515 s: 303 s a km, stored as 5.03 and read back as 5'03". */
    @Test
    public void listsTheRunAndARowOpensItsDetail() {
        HomeActivity home = SyncedHome.start();
        SportFragment sport = SyncedHome.page(home, SportFragment.class);
        assertEquals(home.getString(R.string.menu_sport), text(home.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView list = sport.getView().findViewById(R.id.sport_rv);
        // Waits for exactly one row, the single synced run; the no-data view must then be gone.
        StartedApp.until(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, sport.getView().findViewById(R.id.sport_nodata).getVisibility());
        View row = list.getChildAt(0);
        // The row's time is fit(0, 7, 0) moved by the fixed offset in seconds, turned into
        // milliseconds, and formatted the way the app displays date-times.
        assertEquals(DateTimeUtils.getDisplayDatetime(home, (fit(0, 7, 0) + 631065600L) * 1000L), text(row, R.id.sport_time));
        assertEquals("5.0", text(row, R.id.sport_distance));
        // 1515 s is 25 min 15 s.
        assertEquals("00:25:15", text(row, R.id.sport_duration_text));
        // 1515 s over 5 km is 303 s a km, which is 5 min 3 s.
        assertEquals("5'03\"", text(row, R.id.sport_pace_text));
        StartedApp.screenshot(home, "sport");

        row.performClick();
        StartedApp.idle();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as a string extra; Long.valueOf throws if it is missing or not a number,
        // which fails the test.
        assertNotNull(Long.valueOf(detail.getStringExtra("sportId")));

        // The page's view is made anew while the page is kept: the new list shows the run.
        FragmentManager pages = sport.getFragmentManager();
        // commitNow runs each transaction at once, so the view is destroyed and rebuilt before the
        // next line reads it.
        pages.beginTransaction().detach(sport).commitNow();
        pages.beginTransaction().attach(sport).commitNow();
        RecyclerView again = sport.getView().findViewById(R.id.sport_rv);
        StartedApp.until(() -> again.getChildCount() == 1);
    }
}
