/*
 * Turns system status-bar notifications into NotificationEvent objects and publishes them on the
 * default EventBus. A posted notification is dropped unless it has both a title and a text and its
 * package is in none of three sets from BlockList and IgnoreList. The event then gets a local-time
 * arrival stamp in seconds, an app label, a type taken from the package name and action 1. Removed
 * notifications give a bare event with the id and action 2. onCreate must run before
 * onStartCommand, because onStartCommand uses the handler that onCreate builds.
 */
package com.sellerix.android.smartwatchlite.presentation.notification;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.sellerix.android.bluetooth.event.NotificationEvent;

import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class NotificationCollectorService extends NotificationListenerService {

	private Looper mServiceLooper;
	private ServiceHandler mServiceHandler;
	/**
	 * Read only by the comparison in onNotificationPosted.
	 */
	private int mRemoveId;

	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper l) {
			super(l);
		}

		@Override
		public void handleMessage(Message msg) {

		}
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		// Below API 18 nothing is posted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return;
		}

		Notification notification = sbn.getNotification();
		if (notification != null) {
			String title;
			String description;

			// The sets are fetched again on every notification, so any change to them applies to
			// the next post.
			HashSet<CharSequence> blockList = BlockList.getInstance(this).getBlockList();
			HashSet<String> ignoreList = IgnoreList.getInstance(this).getIgnoreList();
			HashSet<String> exclusionList = IgnoreList.getInstance(this).getExclusionList();

			Object objTitle = notification.extras.get(Notification.EXTRA_TITLE);
			Object objText = notification.extras.get(Notification.EXTRA_TEXT);
			// A notification that lacks either extra makes no event, even if its package would
			// pass the filters.
			if (objTitle == null || objText == null) {
				return;
			}
			title = objTitle.toString();
			description = objText.toString();

			String packageName = sbn.getPackageName();
			Log.d("NotifyService", "StatusBarNotification:" + packageName + "," + title + "," + description);
			Log.e("Tracer", "----> isblock === " + blockList.contains(sbn.getPackageName()));
			Log.e("Tracer", "----> isIgnore === " + ignoreList.contains(sbn.getPackageName()));
			Log.e("Tracer", "----> isExclusion === " + exclusionList.contains(sbn.getPackageName()));
			// A hit in any one of the three sets is enough to suppress the event.
			if (blockList.contains(sbn.getPackageName()) || ignoreList.contains(sbn.getPackageName()) || exclusionList.contains(sbn.getPackageName())) {
				return;
			}

			NotificationEvent event = new NotificationEvent();
			// Daylight saving is checked for the current moment, not for notification.when.
			// Example: when = 10,000,000 ms, raw offset 3,600,000 ms, in DST with savings
			// 3,600,000 ms gives (10,000,000 + 7,200,000) / 1000 = 17,200 s.
			TimeZone tz = TimeZone.getDefault();
			// Convert the post time to local time in seconds
			if (tz.useDaylightTime() && tz.inDaylightTime(new Date(System.currentTimeMillis()))) {
				event.arriveTime = (notification.when + tz.getRawOffset() + tz.getDSTSavings()) / 1000;
			} else {
				event.arriveTime = (notification.when + tz.getRawOffset()) / 1000;
			}
			// The package name stays as appName if the label lookup throws NameNotFoundException.
			event.appName = sbn.getPackageName();

			try {
				ApplicationInfo applicationInformation = getPackageManager().getApplicationInfo(sbn.getPackageName(), 0);
				if (applicationInformation != null) {
					event.appName = getPackageManager().getApplicationLabel(applicationInformation).toString();
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("NotificationService", "NameNotFoundException e: " + e.getMessage());
			}

			event.notifTitle = title;
			event.tickerText = description;
			event.notifId = sbn.getId();
			// The default is 3. "contacts" is tested before "telecom", so a package name holding
			// both words gets 1. For example "com.android.contacts" gives 1 and
			// "com.android.server.telecom" gives 2.
			event.type = 3;
			if (sbn.getPackageName().contains("contacts")) {
				event.type = 1;
			} else if (sbn.getPackageName().contains("telecom")) {
				event.type = 2;
			}

			event.action = 1;
			// This branch only logs; the event is posted whatever the outcome.
			if (event.notifId == mRemoveId) {
				Log.e("Tracer", "----> ignore the remove event id === " + mRemoveId);
			}
			EventBus.getDefault().post(event);
		}

	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Timber.e("Android platform version is lower than 18.");
			return;
		} else {
			Log.e("notification", "----> onNotificationRemoved ");
		}
		// Removals skip the title check and the block, ignore and exclusion sets, so every removed
		// notification sends an event with only notifId and action set.
		NotificationEvent event = new NotificationEvent();
		event.notifId = sbn.getId();
		event.action = 2;
		EventBus.getDefault().post(event);

	}

	@Override
	public void onCreate() {
		// The handler runs on the main thread's looper, not on its own worker thread.
		mServiceLooper = Looper.getMainLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Passes the start id and intent to the handler as arg1 and obj, then returns the
		// framework's default start mode.
		Message msg = mServiceHandler.obtainMessage();
		msg.arg1 = startId;
		msg.obj = intent;
		mServiceHandler.sendMessage(msg);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false means onRebind is not called when a client binds again.
		return false;
	}
}
