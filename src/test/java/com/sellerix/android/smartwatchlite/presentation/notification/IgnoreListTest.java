/*
 * Checks that the notification settings' ignore, exclusion and block lists survive a simulated
 * process restart. The restart clears the static sInstance field of IgnoreList and BlockList, so
 * the next getInstance call builds a new instance from the application context. The first test
 * adds, saves and removes ignore items across that restart. The second writes the block list
 * straight into shared preferences, then removes one entry, saves and restarts.
 */
package com.sellerix.android.smartwatchlite.presentation.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

/** The notification settings' app lists, across a process restart. */
@RunWith(RobolectricTestRunner.class)
public class IgnoreListTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Drops the loaded lists, as a new process would. */
    @Before
    public void restart() {
        // Both singletons are reset by reflection because a cached instance would keep its
        // in-memory sets and hide whether anything reached storage; this runs before each test and
        // again in the middle of each test.
        ReflectionHelpers.setStaticField(IgnoreList.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BlockList.class, "sInstance", null);
    }

    @Test
    public void switchingAnAppOffAndOnAgainLastsPastARestart() {
        // as FitWearableHelper.saveAppList does for two apps switched off, then one on again
        IgnoreList.getInstance(mContext).addIgnoreItem("com.example.a");
        IgnoreList.getInstance(mContext).saveIgnoreList();
        IgnoreList.getInstance(mContext).addIgnoreItem("com.example.b");
        IgnoreList.getInstance(mContext).saveIgnoreList();
        // No saveIgnoreList follows this removal, yet the assertion after the restart expects only
        // com.example.b, so the test expects the removal itself to be stored.
        IgnoreList.getInstance(mContext).removeIgnoreItem("com.example.a");
        restart();

        assertEquals(new HashSet<>(Arrays.asList("com.example.b")), IgnoreList.getInstance(mContext).getIgnoreList());
        assertTrue(IgnoreList.getInstance(mContext).getExclusionList().isEmpty());
    }

    @Test
    public void blockedAppRemovedAndSavedStaysRemoved() {
        // Writes the preference file and key directly, using commit so the write has finished
        // before BlockList first loads it.
        mContext.getSharedPreferences("lovewin.notification.preferences", Context.MODE_PRIVATE).edit()
                .putStringSet("lovewin.notification.block_list", new HashSet<>(Arrays.asList("com.example.a", "com.example.b"))).commit();
        assertTrue(BlockList.getInstance(mContext).getBlockList().contains("com.example.a"));

        BlockList.getInstance(mContext).removeBlockItem("com.example.a");
        BlockList.getInstance(mContext).saveBlockList();
        restart();

        assertFalse(BlockList.getInstance(mContext).getBlockList().contains("com.example.a"));
        assertTrue(BlockList.getInstance(mContext).getBlockList().contains("com.example.b"));
    }
}
