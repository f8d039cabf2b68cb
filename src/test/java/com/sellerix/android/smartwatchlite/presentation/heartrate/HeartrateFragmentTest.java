/*
 * Checks the heart rate page of a synced home screen. The readings 72, 160 and 90 average 322 / 3
 * = 107.3, shown as 107 in the text and as the bar's progress, against a bar maximum of 150 from
 * the profile. The list shows the three readings newest first, and only a reading above 150, here
 * 160, shows the abnormal marker. Detaching and attaching the fragment rebuilds its view, and the
 * new list must fill to three rows again.
 */
package com.sellerix.android.smartwatchlite.presentation.heartrate;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.home.SyncedHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static com.sellerix.android.smartwatchlite.presentation.home.SyncedHome.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeartrateFragmentTest {

    /** Today's readings 72, 160 and 90 from the synced day file; the profile's max is 150. */
    @Test
    public void showsTheAverageAndTheReadingsNewestFirstFlaggingThoseAboveTheMax() {
        HomeActivity home = SyncedHome.start();
        HeartrateFragment heartrate = SyncedHome.page(home, HeartrateFragment.class);
        assertEquals(home.getString(R.string.menu_heartrate), text(home.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("107", text(heartrate.getView(), R.id.heartrate_text));
        // The progress is read from the bar's mProgress field by reflection.
        assertEquals(107, (int) ReflectionHelpers.getField(heartrate.mHeartrateBar, "mProgress"));
        assertEquals(150, heartrate.mHeartrateBar.getMax());

        RecyclerView list = heartrate.mRecyclerView;
        // getChildCount counts laid-out rows, so all three must fit on screen.
        assertEquals(3, list.getChildCount());
        String unit = home.getString(R.string.heartrate_unit);
        int[] values = {90, 160, 72};
        for (int i = 0; i < values.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(home.getString(R.string.today), text(row, R.id.heartrate_date));
            assertEquals(values[i] + unit, text(row, R.id.heartrate_value));
            // The marker is GONE, not merely hidden, for readings at or below the max.
            assertEquals(values[i] > 150 ? View.VISIBLE : View.GONE, row.findViewById(R.id.heartrate_abnormal).getVisibility());
        }
        StartedApp.screenshot(home, "heartrate");

        // The page's view is made anew while the page is kept: the new list shows the readings.
        FragmentManager pages = heartrate.getFragmentManager();
        // commitNow applies each transaction at once, so the view is torn down before the attach
        // builds it again.
        pages.beginTransaction().detach(heartrate).commitNow();
        pages.beginTransaction().attach(heartrate).commitNow();
        // The new list fills later, so this waits for three rows instead of asserting at once.
        StartedApp.until(() -> heartrate.mRecyclerView.getChildCount() == 3);
    }
}
