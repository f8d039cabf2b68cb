/*
 * Tests the map setting reached from the Me tab. They check that choosing a row stores the choice
 * in the configuration, closes the screen and unregisters it from ActivityUtils' manager, that
 * recreation keeps the checked row, and that SportDetailActivity shows the map view for the stored
 * choice. Rows are read through their switches, which exist only once the list has laid them out.
 */
package com.sellerix.android.smartwatchlite.presentation.mapsettings;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.me.MeTab;
import com.sellerix.android.smartwatchlite.presentation.sportdetail.SportDetailActivity;
import com.sellerix.android.smartwatchlite.utils.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Map settings from the Me tab: the choice is stored, the screen closes, and the sport detail uses it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapSettingsTest {

    /**
     * getChildAt reads a laid-out row, so it works only for rows on screen.
     */
    private static boolean checked(ListView list, int row) {
        return ((Switch) list.getChildAt(row).findViewById(android.R.id.switch_widget)).isChecked();
    }

    private static void assertNoActivityRegistered() {
        // currentActivity throws NoSuchElementException when no activity is registered; reaching
        // fail means the closed screen is still registered.
        try {
            ActivityUtils.getManager().currentActivity();
            fail("a closed screen is still registered");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void choosingAMapStoresItAndClosesTheScreen() {
        // Clears the static manager so only screens opened in this test are registered.
        ReflectionHelpers.setStaticField(ActivityUtils.class, "sManager", null);
        Activity home = MeTab.open();
        Activity settings = MeTab.tap(home, R.id.me_map_setting);
        StartedApp.screenshot(settings, "map_settings");
        ListView list = settings.findViewById(android.R.id.list);
        // With nothing chosen, row 0 is checked and row 1 is not.
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));

        // Choosing row 1 makes isGoogleMap false, so row 1 is the other map.
        list.performItemClick(list.getChildAt(1), 1, 1);
        StartedApp.idle();
        assertFalse(LovewinApplication.getConfiguration().isGoogleMap(settings));
        assertTrue(settings.isFinishing());
        assertNoActivityRegistered();

        // the back arrow closes it the same way
        settings = MeTab.tap(home, R.id.me_map_setting);
        // This view acts as the screen's back arrow.
        settings.findViewById(R.id.home_device_item_search_txt).performClick();
        StartedApp.idle();
        assertTrue(settings.isFinishing());
        assertNoActivityRegistered();
    }

    @Test
    public void turningThePhoneKeepsTheChoice() {
        // open returns the controller rather than the activity, so the screen can be recreated.
        ActivityController<? extends Activity> settings = MeTab.open(MeTab.open(), R.id.me_map_setting);
        settings.recreate();
        StartedApp.idle();
        assertTrue(checked((ListView) settings.get().findViewById(android.R.id.list), 0));
    }

    @Test
    public void sportDetailShowsTheChosenMap() {
        // Both settings are tried in one test. With Google chosen the layout has R.id.map and no
        // R.id.flayout; otherwise the reverse.
        for (boolean google : new boolean[] {true, false}) {
            LovewinApplication.getConfiguration().setGoogleMap(RuntimeEnvironment.getApplication(), google);
            Activity detail = Robolectric.buildActivity(SportDetailActivity.class,
                    new Intent().putExtra("sportId", "1")).setup().get();
            StartedApp.run(1);
            assertEquals(google, detail.findViewById(R.id.map) != null);
            assertEquals(!google, detail.findViewById(R.id.flayout) != null);
        }
    }
}
