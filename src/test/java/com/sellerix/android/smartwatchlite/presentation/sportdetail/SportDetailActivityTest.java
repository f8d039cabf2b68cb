/*
 * Opens a synced run's detail screen from Home's sport list and checks its three pages (summary,
 * route trace and charts) through a view rebuild, a rotation and the delete action. openRun taps
 * the list row and opens the intent it started. tab finds a page either as the screen in
 * contentFrame or among that screen's child fragments, so one helper reaches both the outer
 * SportDetailFragment and its tabs. After the delete, the test goes back to Home's sport page to
 * see it empty. A second test turns the map setting off before opening, so the route page is the
 * AMap one.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.home.SyncedHome;
import com.sellerix.android.smartwatchlite.presentation.sport.SportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.sellerix.android.smartwatchlite.presentation.home.SyncedHome.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportDetailActivityTest {

    /**
     * Needs a Home synced with exactly one run; the detail activity is built from the intent that
     * the row's click started.
     */
    private static FragmentActivity openRun(HomeActivity home) {
        SportFragment sport = SyncedHome.page(home, SportFragment.class);
        RecyclerView list = sport.getView().findViewById(R.id.sport_rv);
        StartedApp.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Running the looper lets the click's activity start be recorded before
        // getNextStartedActivity reads it.
        StartedApp.idle();
        return (FragmentActivity) StartedApp.open(shadowOf(home).getNextStartedActivity());
    }

    private static <T extends Fragment> T tab(FragmentActivity detail, Class<T> type) {
        // Expects a fragment already in contentFrame; that top screen is returned itself when it
        // matches the type.
        Fragment screen = detail.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (type.isInstance(screen)) {
            return type.cast(screen);
        }
        // Only one level of children is searched, and the first fragment of the type wins.
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // A missing page shows up as a test failure with the type's name.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The synced run: summary, route on Google Maps (the default), charts; the more icon deletes it. */
    @Test
    public void showsTheRunOnGoogleMapsAndDeletesIt() {
        HomeActivity home = SyncedHome.start();
        FragmentActivity detail = openRun(home);
        View summary = tab(detail, SportItemDetailFragment.class).getView();
        // The summary shows the 5 km with two decimals and 1515 s as 00:25:15.
        assertEquals("5.00", text(summary, R.id.sport_distance_value));
        assertEquals("00:25:15", text(summary, R.id.sport_time_value));
        // The pace is the 303 s a km stored as 5.03, shown as that number with the unit string
        // appended.
        assertEquals("5.03" + detail.getString(R.string.avg_pace_unit), text(summary, R.id.avg_pace_value));
        SportItemTraceFragment trace = tab(detail, SportItemTraceFragment.class);
        assertEquals("00:25:15", text(trace.getView(), R.id.trace_time_value));
        // The map and its polyline list are private and read by reflection. The route is drawn
        // later, so the test waits until at least one line exists.
        StartedApp.until(() -> ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(trace, "mMap"), "mPolylines")).size() > 0);
        View chart = tab(detail, SportItemChartFragment.class).getView();
        assertEquals("150", text(chart, R.id.chart_max_heartrate));
        // Selects each of the three tabs in turn so that every page is shown for its screenshot.
        for (int i = 0; i < 3; i++) {
            ((TabLayout) detail.findViewById(R.id.sport_detail_tabs)).getTabAt(i).select();
            StartedApp.screenshot(detail, "sport_detail_" + i);
        }
        // The screen's view is made anew while the screen is kept: its pages show the run again.
        FragmentManager screens = detail.getSupportFragmentManager();
        // The outer screen is looked up again for each transaction, and commitNow detaches and
        // reattaches it synchronously, so the child pages are rebuilt before the asserts.
        screens.beginTransaction().detach(tab(detail, SportDetailFragment.class)).commitNow();
        screens.beginTransaction().attach(tab(detail, SportDetailFragment.class)).commitNow();
        assertEquals("5.00", text(tab(detail, SportItemDetailFragment.class).getView(), R.id.sport_distance_value));
        assertEquals("150", text(tab(detail, SportItemChartFragment.class).getView(), R.id.chart_max_heartrate));
        // The phone is turned: the screen is made anew, its pages show the run again and its icon acts.
        detail = (FragmentActivity) StartedApp.turn(detail);
        assertEquals("5.00", text(tab(detail, SportItemDetailFragment.class).getView(), R.id.sport_distance_value));
        assertEquals("150", text(tab(detail, SportItemChartFragment.class).getView(), R.id.chart_max_heartrate));

        detail.findViewById(R.id.right_image).performClick();
        StartedApp.idle();
        // The delete popup is a private field of SportDetailFragment, read by reflection to check
        // that it shows and to reach its button.
        PopupWindow delete = ReflectionHelpers.getField(tab(detail, SportDetailFragment.class), "mDeleteWindow");
        assertTrue(delete.isShowing());
        delete.getContentView().findViewById(R.id.btn_delete).performClick();
        StartedApp.idle();
        assertTrue(detail.isFinishing());
        // Home's sport page hears of it and has nothing left to list.
        View sport = SyncedHome.page(home, SportFragment.class).getView();
        // Home's list learns of the deletion without a direct call, so the test waits for the
        // no-data view instead of reading it at once.
        StartedApp.until(() -> sport.findViewById(R.id.sport_nodata).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.sport_nodata), text(sport, R.id.sport_nodata));
    }

    /** With AMap chosen in the map settings the route is drawn on AMap. */
    @Test
    public void drawsTheRouteOnAmapWhenChosen() {
        HomeActivity home = SyncedHome.start();
        // Set before openRun so the detail screen picks the AMap trace page when it is built.
        LovewinApplication.getConfiguration().setGoogleMap(home, false);
        FragmentActivity detail = openRun(home);
        SportItemAmapTraceFragment trace = tab(detail, SportItemAmapTraceFragment.class);
        assertEquals("00:25:15", text(trace.getView(), R.id.trace_time_value));
        // The map comes from the private MapView, and its polylines are read by reflection as in
        // the first test.
        Object map = ((com.amap.api.maps.MapView) ReflectionHelpers.getField(trace, "mMapView")).getMap();
        StartedApp.until(() -> ((List<?>) ReflectionHelpers.getField(map, "mPolylines")).size() > 0);
        assertFalse(detail.isFinishing());
        ((TabLayout) detail.findViewById(R.id.sport_detail_tabs)).getTabAt(1).select();
        StartedApp.screenshot(detail, "sport_detail_amap");
    }
}
