/*
 * Keeps one process-wide set of package names in private preferences, loaded once when the single
 * instance is created. Callers change the live set through getBlockList or removeBlockItem and
 * must call saveBlockList to write it back. Until then, changes exist only in memory.
 */
package com.sellerix.android.smartwatchlite.presentation.notification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * Packages whose notifications are never forwarded to the watch, kept in the preferences. The
 * names are stored as Strings, so the set can be queried with a package name.
 */
public class BlockList {
    private static final String SHARED_PREFS_NAME = "lovewin.notification.preferences";
    private static final String PREFERENCE_KEY_BLOCK_LIST = "lovewin.notification.block_list";

    private static BlockList sInstance = null;

    private final SharedPreferences mSharedPreferences;
    private final HashSet<CharSequence> mBlockList;

    private BlockList(Context context) {
        // The application context lets the singleton outlive the activity that first asked for it.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // Copies the stored set, since the set returned by getStringSet must not be modified in
        // place.
        mBlockList = new HashSet<CharSequence>(mSharedPreferences.getStringSet(PREFERENCE_KEY_BLOCK_LIST, new HashSet<String>()));
    }

    public static synchronized BlockList getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BlockList(context);
        }
        return sInstance;
    }

    public HashSet<CharSequence> getBlockList() {
        return mBlockList;
    }

    public void removeBlockItem(String packageName) {
        mBlockList.remove(packageName);
    }

    public void saveBlockList() {
        HashSet<String> names = new HashSet<>();
        for (CharSequence name : mBlockList) {
            names.add(name.toString());
        }
        // putStringSet takes Strings, hence the conversion above. commit writes synchronously.
        mSharedPreferences.edit().putStringSet(PREFERENCE_KEY_BLOCK_LIST, names).commit();
    }
}
