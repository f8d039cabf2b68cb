package com.sellerix.android.smartwatchlite;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Android's service manager for the app's own services, which Robolectric does not
 * run: startService creates the service once and hands it each start (onStartCommand), stopService
 * destroys it, and bindService hands its binder (onBind) to the connection once it runs; a bind
 * without BIND_AUTO_CREATE waits for the service to be started, as on a phone. Like Android it does
 * this on the main looper, after the call returns. Registered as a Robolectric shadow of ContextImpl in
 * robolectric.properties; Robolectric still records the intents (getNextStartedService), and services of
 * other packages keep its behaviour.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class StandInServiceManager extends ShadowContextImpl {
    private static Object sApplication;
    private static final Map<ComponentName, Running> sServices = new HashMap<>();

    /** One of the app's services: running while its controller is set, with the connections bound to it. */
    private static class Running {
        ServiceController<? extends Service> mController;
        IBinder mBinder;
        int mStartId;
        final List<ServiceConnection> mConnections = new ArrayList<>();
    }

    /** The app's service the intent names, else null; a new app (test) starts with none running. */
    private static Running service(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        if (sApplication != app) {
            sApplication = app;
            sServices.clear();
        }
        ComponentName component = intent.getComponent();
        if (component == null || !app.getPackageName().equals(component.getPackageName())
                || app.getPackageManager().resolveService(intent, 0) == null) {
            return null;
        }
        Running running = sServices.get(component);
        if (running == null) {
            running = new Running();
            sServices.put(component, running);
        }
        return running;
    }

    /** The running service, created from the intent if it is not running. */
    private static Service create(Running running, Intent intent) {
        if (running.mController == null) {
            try {
                running.mController = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            running.mBinder = running.mController.get().onBind(intent);
            for (ServiceConnection connection : running.mConnections) {
                post(() -> connection.onServiceConnected(intent.getComponent(), running.mBinder));
            }
        }
        return running.mController.get();
    }

    @Override
    @Implementation
    protected ComponentName startService(Intent intent) {
        final Running running = service(intent);
        if (running != null) {
            final Intent start = new Intent(intent);
            post(() -> create(running, start).onStartCommand(start, 0, ++running.mStartId));
        }
        return super.startService(intent);
    }

    @Override
    @Implementation
    protected boolean stopService(Intent intent) {
        final Running running = service(intent);
        if (running != null) {
            post(() -> {
                if (running.mController != null) {
                    running.mController.destroy();
                    running.mController = null;
                    for (ServiceConnection connection : running.mConnections) {
                        connection.onServiceDisconnected(intent.getComponent());
                    }
                }
            });
        }
        return super.stopService(intent);
    }

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        final Running running = service(intent);
        if (running == null) {
            return super.bindService(intent, connection, flags);
        }
        final Intent bind = new Intent(intent);
        post(() -> {
            if (!running.mConnections.contains(connection)) {
                running.mConnections.add(connection);
                if (running.mController != null) {
                    connection.onServiceConnected(bind.getComponent(), running.mBinder);
                } else if ((flags & Context.BIND_AUTO_CREATE) != 0) {
                    create(running, bind);
                }
            }
        });
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
