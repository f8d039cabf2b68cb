/*
 * Checks helpers under utils. It covers MathUtils.div's half-up rounding, Converter's shift of one
 * point and pass-through of another, ActivityUtils' registry of activities, the release Timber
 * tree's level filter, and BitmapUtils' sample size and file save.
 */
package com.sellerix.android.smartwatchlite.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void divRoundsHalfUp() {
        // Each case sits on a rounding edge. 0.125 at two places becomes 0.13, and 2.5 at none
        // becomes 3.0, so halves go up, not to even.
        assertEquals(3.45, MathUtils.div(3450, 1000, 2), 0);
        assertEquals(12.3, MathUtils.div(123, 10, 1), 0);
        assertEquals(0.13, MathUtils.div(0.125, 1, 2), 0);
        assertEquals(3.0, MathUtils.div(2.5, 1, 0), 0);
    }

    @Test
    public void gpsPointsInChinaGetTheMapOffsetOthersPassUnchanged() {
        // getEncryPoint takes longitude first, then latitude. The Shanghai point comes back
        // shifted, while the Berlin one comes back exactly as given.
        CPoint shanghai = new Converter().getEncryPoint(121.5272106, 31.1774276);
        assertEquals(31.17530398364597, shanghai.getLatitude(), 1e-9);
        assertEquals(121.531541859215, shanghai.getLongitude(), 1e-9);
        CPoint berlin = new Converter().getEncryPoint(13.4, 52.5);
        assertEquals(52.5, berlin.getLatitude(), 0);
        assertEquals(13.4, berlin.getLongitude(), 0);
    }

    @Test
    public void currentActivityThrowsWhenNoneIsRegistered() {
        ActivityUtils manager = ActivityUtils.getManager();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        manager.addActivity(activity);
        // currentActivity returns the activity just added. After finishActivity marks it
        // finishing, the next call must throw NoSuchElementException.
        assertSame(activity, manager.currentActivity());
        manager.finishActivity(activity);
        assertTrue(activity.isFinishing());
        try {
            manager.currentActivity();
            fail();
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void releaseTreeDropsVerboseAndDebug() {
        // The app's start planted the release tree.
        ShadowLog.clear();
        // The log was cleared first, so only these four calls are counted.
        Timber.v("verbose");
        Timber.d("debug");
        Timber.i("info");
        Timber.e("error");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Smartwatch");
        // Only info and error reach the log under the Smartwatch tag, in the order they were
        // called.
        assertEquals(2, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("error", logs.get(1).msg);
    }

    @Test
    public void avatarIsSampledToTheViewHeightAndSaved() {
        assertEquals(4, BitmapUtils.findOptimalSampleSize(1000, 240));
        // A zero target height gives a sample size of 1.
        assertEquals(1, BitmapUtils.findOptimalSampleSize(1000, 0));
        // The file goes into a dir subfolder of the cache, and the save must leave a non-empty
        // file there.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dir/avatar.png");
        BitmapUtils.saveBitmapToFile(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), file.getPath());
        assertTrue(file.length() > 0);
    }
}
