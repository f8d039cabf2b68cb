package com.sellerix.android.smartwatchlite;

import android.app.Application;
import android.support.v4.content.LocalBroadcastManager;

import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.data.repository.HeartrateRepository;
import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;
import com.sellerix.android.smartwatchlite.presentation.profile.ProfileConfigLoader;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import timber.log.Timber;

/**
 * Stands in for the app's own process: on a phone each start of the app is a new process, while
 * Robolectric runs every test's app in one JVM and keeps the libraries' process-wide buses
 * (LocalBroadcastManager, EventBus) with the receivers and subscribers of earlier tests' apps, Timber
 * with their log trees, and the app's repositories and profile items with their caches. When the app class starts (Application.onCreate) they start
 * empty. Registered as a Robolectric shadow of Application in robolectric.properties.
 */
@Implements(Application.class)
public class StandInProcess extends ShadowApplication {

    @Implementation
    protected void onCreate() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Timber.uprootAll();
        DevicesRepository.destroyInstance();
        UserRepository.destroyInstance();
        StepsRepository.destroyInstance();
        SleepRepository.destroyInstance();
        HeartrateRepository.destroyInstance();
        SportRepository.destroyInstance();
        SportDetailRepository.destroyInstance();
        ReflectionHelpers.setStaticField(ProfileConfigLoader.class, "mUserItemList", null);
    }
}
