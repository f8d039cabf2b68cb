/*
 * Answers an SMS-received broadcast by reading the SMS inbox and posting at most one new message
 * as a NotificationEvent on the default EventBus, if the configuration's SMS service flag is on.
 * The static preID remembers the last inbox row examined, so a later broadcast stops at a message
 * already handled. The sender address is turned into a contact name through FitService.
 */
package com.sellerix.android.smartwatchlite.presentation.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sellerix.android.bluetooth.common.fit.FitService;
import com.sellerix.android.bluetooth.event.NotificationEvent;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SmsReceiver extends BroadcastReceiver {
	public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	private Context mContext = null;
	/**
	 * It is static so it keeps its value across receiver instances within the process. It starts
	 * null, so the first scan stops at no row.
	 */
	private static String preID = null;
	private IWearable mWearableHelper;

	public SmsReceiver() {
		mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Timber.i("onReceive()");
		mContext = context;
		String action = intent.getAction();

		// The broadcast itself is not parsed. The inbox query below provides the message.
		if (action.equals(SMS_RECEIVED) && LovewinApplication.getConfiguration().getSmsServiceStatus()) {
			sendSms();
		}
	}

	@SuppressWarnings("deprecation")
	void sendSms() {
		Cursor cursor = null;
		try {
			// Rows are sorted by _id descending, so the newest message comes first.
			cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, "_id desc");

			if (cursor != null) {
				// Walk the newest messages until one already seen; post the first complete one
				while (cursor.moveToNext()) {
					String msgbody = cursor.getString(cursor.getColumnIndex("body"));
					String address = cursor.getString(cursor.getColumnIndex("address"));
					long date = cursor.getLong(cursor.getColumnIndex("date"));
					String id = cursor.getString(cursor.getColumnIndex("_id"));
					// Example: inbox ids 12, 11, 10 and preID "10". Row 12 has a body and address,
					// so preID becomes "12", the event is posted, and the loop ends. On the next
					// broadcast row 12 matches preID and the loop stops at once.
					if (id.equals(preID)) {
						break;
					}
					preID = id;
					// A row missing a body or address still updates preID, and the scan goes on to
					// the next older row.
					if (msgbody != null && address != null) {
						NotificationEvent event = new NotificationEvent();
						// Stored SMS dates are epoch milliseconds; the watch takes local seconds.
						event.arriveTime = (date + TimeZone.getDefault().getOffset(date)) / 1000;
						event.appName = mContext.getString(R.string.sms);
						event.notifTitle = mContext.getString(R.string.sms);
						event.tickerText = FitService.getContactName(mContext, address) + ": " + msgbody;
						event.notifId = 0;
						event.type = 1;
						event.action = 1;
						EventBus.getDefault().post(event);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

}
