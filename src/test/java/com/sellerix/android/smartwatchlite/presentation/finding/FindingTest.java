/*
 * Drives the find-watch screen opened from the Me tab. Each tap on the image flips the state text
 * between find_normal and find_using and sends FIND,1 or FIND,0 to StandInWatch. The phone is
 * turned first, so both flips are checked on the rebuilt screen. Finding is then started once more
 * and the activity is taken through pause, stop and destroy, after which the last command sent
 * must again be FIND,0.
 */
package com.sellerix.android.smartwatchlite.presentation.finding;

import android.app.Activity;
import android.widget.TextView;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.me.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Find the watch from the Me tab: a tap starts or stops it, and leaving stops it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindingTest {

    private static String lastCommand() {
        List<byte[]> sent = StandInWatch.commands();
        return new String(sent.get(sent.size() - 1));
    }

    /**
     * Clicks the image, runs StartedApp.idle, then returns the state text the click left.
     */
    private static String tapImage(Activity finding) {
        finding.findViewById(R.id.find_image).performClick();
        StartedApp.idle();
        return ((TextView) finding.findViewById(R.id.find_state)).getText().toString();
    }

    @Test
    public void tapsStartAndStopFindingAndLeavingStopsIt() {
        ActivityController<? extends Activity> controller = MeTab.open(MeTab.open(), R.id.me_finding);
        Activity finding = controller.get();
        StartedApp.screenshot(finding, "finding");
        // the phone is turned on the screen first
        finding = StartedApp.turn(finding);
        assertEquals(finding.getString(R.string.find_normal), ((TextView) finding.findViewById(R.id.find_state)).getText().toString());

        assertEquals(finding.getString(R.string.find_using), tapImage(finding));
        assertEquals("FIND,1", lastCommand());
        assertEquals(finding.getString(R.string.find_normal), tapImage(finding));
        assertEquals("FIND,0", lastCommand());

        // Starting finding again makes FIND,1 the last command, so a FIND,0 after destroy can only
        // come from leaving the screen.
        tapImage(finding);
        controller.pause().stop().destroy();
        StartedApp.idle();
        assertEquals("FIND,0", lastCommand());
    }
}
