package com.sellerix.android.smartwatchlite.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * A stack of the activities that registered themselves; the last one added is the current one.
 */
public class ActivityUtils {

    private static ActivityUtils sManager;

    private final Stack<Activity> mActivities = new Stack<>();

    public static ActivityUtils getManager() {
        if (sManager == null) {
            sManager = new ActivityUtils();
        }
        return sManager;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void finishActivity(Activity activity) {
        mActivities.remove(activity);
        activity.finish();
    }

    /**
     * @throws java.util.NoSuchElementException when no activity is registered
     */
    public Activity currentActivity() {
        return mActivities.lastElement();
    }
}
