package com.sellerix.android.smartwatchlite.presentation.notification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * Packages whose notifications the user switched off in the notification settings, kept in the
 * preferences. The exclusion list holds packages never listed nor forwarded; none are named.
 */
public class IgnoreList {
    private static final String SHARED_PREFS_NAME = "lovewin.notification.preferences";
    private static final String PREFERENCE_KEY_IGNORE_LIST = "lovewin.notification.ignore_list";

    private static IgnoreList sInstance = null;

    private final SharedPreferences mSharedPreferences;
    private final HashSet<String> mIgnoreList;
    private final HashSet<String> mExclusionList = new HashSet<>();

    private IgnoreList(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        mIgnoreList = new HashSet<>(mSharedPreferences.getStringSet(PREFERENCE_KEY_IGNORE_LIST, new HashSet<String>()));
    }

    public static synchronized IgnoreList getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IgnoreList(context);
        }
        return sInstance;
    }

    public HashSet<String> getIgnoreList() {
        return mIgnoreList;
    }

    public HashSet<String> getExclusionList() {
        return mExclusionList;
    }

    public void addIgnoreItem(String packageName) {
        mIgnoreList.add(packageName);
    }

    /**
     * Saved at once: the settings screen that re-enables an app never calls saveIgnoreList.
     */
    public void removeIgnoreItem(String packageName) {
        mIgnoreList.remove(packageName);
        saveIgnoreList();
    }

    public void saveIgnoreList() {
        mSharedPreferences.edit().putStringSet(PREFERENCE_KEY_IGNORE_LIST, new HashSet<>(mIgnoreList)).commit();
    }
}
