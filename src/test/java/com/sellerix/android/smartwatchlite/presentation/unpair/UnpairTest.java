/*
 * Walks the unpair flow from the Me tab's device row. The unpair screen is rotated, and its button
 * opens a confirm dialog naming the watch. A positive answer sends the disconnect command, clears
 * the paired address and flag, finishes Home and the unpair screen, and starts ScanActivity. The
 * second test leaves the screen right after confirming, to check that the unpair still completes.
 */
package com.sellerix.android.smartwatchlite.presentation.unpair;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.me.MeTab;
import com.sellerix.android.smartwatchlite.presentation.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Unpair from the Me tab's watch row: confirm, the watch is unpaired, Home closes and Scan opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnpairTest {

    @Test
    public void confirmedUnpairClosesHomeAndOpensScan() {
        Activity home = MeTab.open();
        // the phone is turned on the screen first
        Activity unpair = StartedApp.turn(MeTab.tap(home, R.id.me_device_state));
        StartedApp.screenshot(unpair, "unpair");
        unpair.findViewById(R.id.unpair_button).performClick();
        StartedApp.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text is read from the platform message view and names StandInWatch.NAME.
        assertEquals("Unpair " + StandInWatch.NAME + "?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // run(2) lets the confirmed unpair's pending work complete before the checks.
        StartedApp.run(2);
        List<byte[]> sent = StandInWatch.commands();
        // The last command sent must be MANUAL_DISCONNECT, compared after turning its bytes into a
        // string.
        assertEquals("MANUAL_DISCONNECT", new String(sent.get(sent.size() - 1)));
        // Unpairing leaves an empty paired address.
        assertEquals("", LovewinApplication.getConfiguration().getPairedAddress());
        assertFalse(LovewinApplication.getConfiguration().getIsPaired());
        assertTrue(home.isFinishing());
        assertEquals(ScanActivity.class.getName(), MeTab.started(unpair));
        assertTrue(unpair.isFinishing());
    }

    @Test
    public void leavingWithinASecondOfTheConfirmStillUnpairs() {
        // A controller is kept so that the screen's lifecycle can be driven to destroy by hand.
        ActivityController<? extends Activity> unpair = MeTab.open(MeTab.open(), R.id.me_device_state);
        unpair.get().findViewById(R.id.unpair_button).performClick();
        StartedApp.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Back and destroy both happen before run(2), so the unpair has to finish after the screen
        // is gone.
        unpair.get().onBackPressed();
        unpair.pause().stop().destroy();
        StartedApp.run(2);
        assertFalse(LovewinApplication.getConfiguration().getIsPaired());
    }
}
