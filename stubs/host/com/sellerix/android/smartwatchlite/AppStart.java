/*
 * The host's part of the start command: Robolectric stands in for the phone (Bluetooth on, the
 * stand-in watch in range, the stand-in servers on stubs/host/servers). It creates the app class from the manifest, opens the launcher activity as
 * the home screen would, follows the screens the app starts by itself, letting each run a few seconds
 * (so Home connects and syncs), then prints the visible texts of the screen it reaches and writes a screenshot
 * of it to target/start.png. Run: mvn -q test -Dtest=AppStart (see README).
 */
package com.sellerix.android.smartwatchlite;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServers.start(new File("stubs/host/servers"));
        Activity activity = StartedApp.launch();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        StartedApp.screenshot(activity, "start");
        System.out.println("Screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
