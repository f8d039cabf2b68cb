package com.sellerix.android.smartwatchlite;

import android.app.Application;
import android.support.v4.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the app's own process: on a phone each start of the app is a new process, while
 * Robolectric runs every test's app in one JVM and keeps the libraries' process-wide buses
 * (LocalBroadcastManager, EventBus) with the receivers and subscribers of earlier tests' apps. When the
 * app class starts (Application.onCreate) they start empty. Registered as a Robolectric shadow of
 * Application in robolectric.properties.
 */
@Implements(Application.class)
public class StandInProcess extends ShadowApplication {

    @Implementation
    protected void onCreate() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
