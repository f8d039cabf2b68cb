/*
 * Checks that after a sync Home sends the weather for the phone's location to the watch.
 * StandInServers serves places.csv and weather.csv from a temporary folder, the app is started
 * paired with no watch files, and a network location is simulated. The test then polls
 * StandInWatch's log until the last command starts with WEATHER and compares it whole.
 */
package com.sellerix.android.smartwatchlite.presentation.home;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sellerix.android.smartwatchlite.StandInServers;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.WatchFit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The step after a sync, from the app's start with the stand-in watch and servers. */
@RunWith(RobolectricTestRunner.class)
public class HomePresentTest {
    /**
     * A fresh folder per test, removed when the test ends.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Runs even after a failed test, so the servers are stopped before the next test starts
        // them.
        StandInServers.stop();
    }

    @Test
    public void afterTheSyncTheWeatherOfTheNearestPlaceReachesTheWatch() throws Exception {
        // places and forecasts, no firmware: Home stays in front
        for (String name : new String[] {"places.csv", "weather.csv"}) {
            Files.copy(new File("stubs/host/servers", name).toPath(), new File(mFolder.getRoot(), name).toPath());
        }
        StandInServers.start(mFolder.getRoot());
        // With no files on the watch, the sync has nothing to transfer.
        WatchFit.clear();
        StartedApp.pairedHome();

        // The point 51.3, -0.5 lies near London, the place name the expected command carries.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(51.3);
        here.setLongitude(-0.5);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        String last = "";
        // the geocoder is asked on a thread of its own
        for (int i = 0; i < 500 && !last.startsWith("WEATHER"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            last = new String(StandInWatch.commands().get(StandInWatch.commands().size() - 1), "UTF-8");
        }
        // The place name comes first, then two day groups of fields separated by "|".
        assertEquals("WEATHER,SET,London|2026-12-18|500|280.0|278.8|282.3|2026-12-19|800|277.2|276.0|278.4",
                last);
    }
}
