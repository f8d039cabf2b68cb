/*
 * Runs the Bluetooth profile service for a fitness device. It creates a FitBleManager and exposes
 * a FitBinder whose methods build text or binary command frames and pass them to that manager.
 * Manager callbacks come back as local broadcasts, or as EventBus posts for OTA progress. onCreate
 * prepares the alarm ringtone and vibrator, registers a disconnect receiver, starts the call-state
 * listener and subscribes to EventBus; onDestroy reverses these registrations and disconnects.
 * Posted notifications and ringing calls are framed as tagged sections and forwarded to the
 * device.
 */
package com.sellerix.android.bluetooth.common.fit;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.sellerix.android.bluetooth.common.Receiver.AlarmReceiver;
import com.sellerix.android.bluetooth.common.profile.LwBleManager;
import com.sellerix.android.bluetooth.common.profile.LwBleProfileService;
import com.sellerix.android.bluetooth.common.utility.LwParserUtils;
import com.sellerix.android.bluetooth.event.FirmwareVersion;
import com.sellerix.android.bluetooth.event.NotificationEvent;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;

import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FitService extends LwBleProfileService implements FitBleManagerCallbacks {
    private static final String TAG = "FitService";

    /**
     * Each response broadcast goes out through LocalBroadcastManager, so only receivers registered
     * locally in this process see it. Any payload travels under EXTRA_RESPONSE.
     */
    public static final String BROADCAST_RESPONSE_FINISHED =         "com.lovewin.android.bluetooth.BROADCAST_RESPONSE_FINISHED";


    public static final String BROADCAST_CHECKSUM_RESPONSE =         "com.lovewin.android.bluetooth.BROADCAST_CHECKSUM_RESPONSE";

    public static final String BROADCAST_DEVICE_INFO_RESPONSE =     "com.lovewin.android.bluetooth.BROADCAST_DEVICE_INFO_RESPONSE";
    public static final String BROADCAST_DEVICE_TIME_RESPONSE =     "com.lovewin.android.bluetooth.BROADCAST_DEVICE_TIME_RESPONSE";

    public static final String BROADCAST_FIT_FILENAME_RESPONSE =         "com.lovewin.android.bluetooth.BROADCAST_FIT_FILENAME_RESPONSE";
    public static final String BROADCAST_FIT_CONTENT_RESPONSE =         "com.lovewin.android.bluetooth.BROADCAST_FIT_CONTENT_RESPONSE";

    public static final String EXTRA_RESPONSE = "com.lovewin.android.bluetooth.EXTRA_RESPONSE";
    /**
     * Action delivered to mDisconnectActionBroadcastReceiver. It is registered with the ordinary
     * registerReceiver, not the local broadcast manager.
     */
    private static final String ACTION_DISCONNECT = "com.lovewin.android.toolbox.ACTION_DISCONNECT";

    private FitBleManager mBleManager;
    /**
     * Set only when onAlarmTriggered finds the ringer silent, so that onAlarmStopped knows to put
     * the phone back into silent mode.
     */
    private Boolean mIsMute = false;
    private Ringtone mRingtoneAlarm;
    private Vibrator mViberateAlarm;

    /**
     * Type and data number of the last response from onResponseReceived. syncFitFileAck copies
     * them into its acknowledgement, so a response must arrive before the ack is built. onFinished
     * clears the data number.
     */
    private byte mDataType;
    private byte[] mDataNumber = null;

    @Override
    protected LocalBinder getBinder() {
        // Always returns the single FitBinder created with the service. This is the instance the
        // disconnect receiver and the phone listener use.
        return mBinder;
    }

    @Override
    protected LwBleManager<FitBleManagerCallbacks> initializeManager() {
        // The manager is also kept in mBleManager because every FitBinder command and onDestroy
        // call it directly.
        mBleManager = new FitBleManager(this);
        return mBleManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initializeAlarm();

        // The receiver must be registered here so that the unregisterReceiver call in onDestroy
        // has something to remove.
        final IntentFilter actions = new IntentFilter();
        actions.addAction(ACTION_DISCONNECT);
        registerReceiver(mDisconnectActionBroadcastReceiver, actions);
        // Sets telMgr, which onDestroy later uses to stop the call-state listener. It has to run
        // before any teardown.
        initePhoneLister();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.e("----> onTaskRemoved");

        // Schedules a wake-up broadcast to AlarmReceiver one second after the app's task is
        // removed. On M and later the exact alarm also fires in idle mode. Below KITKAT no alarm
        // is set at all.
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class); // 使用 intent 启动广播接收者 AlarmReceiver
        // Request code 0 with no flags, so repeated task removals reuse one PendingIntent rather
        // than stacking alarms.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarm.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1 * 1000, pi); // 触发服务的起始时间
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1 * 1000, pi); // 触发服务的起始时间
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: drop the receiver, disconnect the manager, leave EventBus,
        // then set the phone listener to LISTEN_NONE before the base class cleans up.
        unregisterReceiver(mDisconnectActionBroadcastReceiver);
        mBleManager.disconnect();
        EventBus.getDefault().unregister(this);
        telMgr.listen(listener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public void onDeviceInfoReceived(String value) {
        // Relays the device info string from the manager to local listeners. The time, FIT file
        // name and FIT content callbacks below use the same pattern with their own actions.
        final Intent broadcast = new Intent(BROADCAST_DEVICE_INFO_RESPONSE);
        Bundle extas = new Bundle();
        extas.putString(EXTRA_RESPONSE, value);
        broadcast.putExtras(extas);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onSyncTimeReceived(String value) {
        final Intent broadcast = new Intent(BROADCAST_DEVICE_TIME_RESPONSE);
        Bundle extas = new Bundle();
        extas.putString(EXTRA_RESPONSE, value);
        broadcast.putExtras(extas);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onResponseReceived(byte dataType, byte[] dataNumber) {
        // Stores rather than broadcasts: these values are only needed when the app later calls
        // syncFitFileAck.
        mDataType = dataType;
        mDataNumber = dataNumber;
    }

    @Override
    public void onCreateFitFile(String value) {
        final Intent broadcast = new Intent(BROADCAST_FIT_FILENAME_RESPONSE);
        Bundle extas = new Bundle();
        extas.putString(EXTRA_RESPONSE, value);
        broadcast.putExtras(extas);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onWriteFitFile(byte[] content) {
        final Intent broadcast = new Intent(BROADCAST_FIT_CONTENT_RESPONSE);
        Bundle extas = new Bundle();
        // Unlike the other callbacks, file content is sent as a byte array, so receivers must read
        // it with getByteArray.
        extas.putByteArray(EXTRA_RESPONSE, content);
        broadcast.putExtras(extas);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onVerfiyChecksum() {
        final Intent broadcast = new Intent(BROADCAST_CHECKSUM_RESPONSE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onFinished() {
        // Clearing the data number ends the transfer. A syncFitFileAck call made after this point
        // has no data number to copy.
        mDataNumber = null;
        final Intent broadcast = new Intent(BROADCAST_RESPONSE_FINISHED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onOTAProgress(int progress) {
        // OTA progress goes through EventBus as a FirmwareVersion event rather than a local
        // broadcast.
        EventBus.getDefault().post(new FirmwareVersion(progress));
    }


    private final BroadcastReceiver mDisconnectActionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If a link is up, disconnect through the binder. If not, there is nothing to tear
            // down on the link, so the service stops itself.
            if (isConnected())
                getBinder().disconnect();
            else
                stopSelf();
        }
    };

    private void initializeAlarm() {
        // Uses the system default alarm sound. getRingtone can return null, which is why every
        // play and stop below is guarded.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        mRingtoneAlarm = RingtoneManager.getRingtone(this, alarmSound);
        mViberateAlarm = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void onViberateTriggered() {
        AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // VIBRATE_WHEN_RINGING defaults to 0 when unset, so in normal ringer mode the device only
        // vibrates if the user enabled that setting.
        int isVibrate = Settings.System.getInt(getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);

        // Vibrate in vibrate mode, or in normal mode with vibrate-when-ringing on. In silent mode
        // nothing happens.
        if ((audioMgr.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) ||
                (audioMgr.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && isVibrate > 0)) {
            if (mViberateAlarm != null) {
                // Starts with a 100 ms pause, vibrates 400 ms, pauses 100 ms, vibrates 400 ms.
                // Repeat index 0 loops the pattern until stopViberate cancels it.
                long pattern[] = {100, 400, 100, 400};
                mViberateAlarm.vibrate(pattern, 0);
            }
        }

    }

    private void stopViberate() {
        if (mViberateAlarm != null)
            mViberateAlarm.cancel();
    }

    public void onAlarmStopped(BluetoothDevice device) {

        // Restores silent mode only if onAlarmTriggered found it silent, then clears the flag so a
        // second stop changes nothing.
        if (mIsMute) {
            AudioManager volumeManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            mIsMute = false;
        }

        if (mRingtoneAlarm != null) {
            mRingtoneAlarm.stop();
        }
    }

    public void onAlarmTriggered(BluetoothDevice device) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
        int ringerMode = audio.getRingerMode();

        // When silent, the ring stream is raised to 75% of its maximum; for example, a maximum of
        // 7 gives (int) 5.25 = 5. Otherwise the alarm stream is set to its full maximum.
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            mIsMute = true;
            maxVolume = (int) (audio.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.75);
            audio.setStreamVolume(AudioManager.STREAM_RING, maxVolume, 0);
        } else {
            audio.setStreamVolume(AudioManager.STREAM_ALARM, audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        }

        if (mRingtoneAlarm != null) {
            mRingtoneAlarm.play();
        }
    }

    // 从EventBus执行返回的情况
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationPost(NotificationEvent event) {
        // Action 1 forwards a posted notification and action 2 removes one by id. Any other action
        // value is ignored. ThreadMode.MAIN delivers this on the main thread.
        if (event.action == 1) {
            mBinder.syncNotification(event.arriveTime, event.appName, event.notifTitle, event.tickerText, event.notifId, event.type);
        } else if (event.action == 2) {
            mBinder.removeNotification(event.notifId);
        }
    }

    TelephonyManager telMgr;

    public void initePhoneLister() {
        // 获取电话通讯服务
        telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telMgr.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Acts only on call states that carry a number; an empty or null number is only logged. Only
     * RINGING sends anything to the device.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        boolean isIncommingCall = false;

        @Override
        public void onCallStateChanged(int state, String incommingNumber) {
            super.onCallStateChanged(state, incommingNumber);

            if (TextUtils.isEmpty(incommingNumber)) {
                Timber.e("incommingCall  is null!!");
            } else {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        Timber.i("挂断" + incommingNumber);
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Timber.i("接听" + incommingNumber);
                        break;

                    case TelephonyManager.CALL_STATE_RINGING:
                        isIncommingCall = true;
                        Timber.i("响铃:来电号码" + incommingNumber);
                        TimeZone tz = TimeZone.getDefault();

                        // Converts the UTC clock to local seconds by adding the raw offset, plus
                        // the DST savings when DST is in effect. For example, UTC+8 with no DST
                        // and current = 1,000,000,000,000 ms gives (1,000,000,000,000 +
                        // 28,800,000) / 1000 = 1,000,028,800.
                        long arriveTime;
                        long current = System.currentTimeMillis();
                        if (tz.useDaylightTime() && tz.inDaylightTime(new Date(current)))
                            arriveTime = (current + tz.getRawOffset() + tz.getDSTSavings()) / 1000;
                        else
                            arriveTime = (current + tz.getRawOffset()) / 1000;

                        // Falls back to the raw number when no contact matches. The configuration
                        // flag decides whether the call is forwarded at all.
                        String contactName = getContactName(FitService.this, incommingNumber);
                        if (LovewinApplication.getConfiguration().getCallServiceStatus())
                            mBinder.syncNotification(arriveTime, "incoming", "Incoming call", contactName, (int) current/100000, 3);

                        break;

                    default:
                        break;
                }

            }
        }
    };

    public static String getContactName(Context context, String phoneNum) {
        String contactName = null;
        // Null or empty input returns null before any lookup. Otherwise the number itself is the
        // default result.
        if (phoneNum == null || phoneNum.equals("")) {
            return null;
        }

        contactName = phoneNum;

        try {
            // PhoneLookup matches the encoded number against contacts, and only the first row's
            // display name is used. Any exception, such as a SecurityException when contacts
            // access is denied, is logged and whatever name was set so far is returned.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactName));
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.Data.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            cursor.close();

            Log.i(TAG, "getContactName(), contactName=" + contactName);
        } catch (Exception e) {
            Log.i(TAG, "getContactName Exception");
        }
        return contactName;
    }

    public class FitBinder extends LocalBinder {
        public void syncDeviceInfo() {
            // Plain-text requests: "GET,0" for device info and "GET,7" below for the FIT file.
            mBleManager.sendCommand("GET,0".getBytes());
        }

        public void syncFitFile() {
            Timber.i("syncFitFile------------->");
            mBleManager.sendCommand("GET,7".getBytes());
        }

        public void syncFitFileAck(int result) {
            // 12-byte ack laid out as "RET,7" (bytes 0–4), the stored type (5), the two-byte data
            // number (6–7), length 0x0001 (8–9), the result's low byte (10), and an XOR of bytes
            // 0–10 (11). A result of 1 puts 0x01 in byte 10; a result of 256 puts 0x00 there.
            byte[] noti = new byte[12];
            byte bTemp;

            byte[] value = "RET,7".getBytes();
            System.arraycopy(value, 0, noti, 0, value.length);

            // cmdType
            noti[value.length] = mDataType;
            // DataNumber
            System.arraycopy(mDataNumber, 0, noti, value.length+1, 2);

            // Length
            noti[8] = 0;
            noti[9] = 1;

            noti[10] = (byte) (result & 0xff);

            bTemp = noti[0];

            for(int i=1; i < noti.length-1; i++){
                bTemp = (byte) (bTemp ^ noti[i]);
            }
            noti[11] = bTemp;
            mBleManager.sendCommand(noti);
        }

        public void checkFirmware(String filename) {

            // Frame is "RFFWS," (6 bytes), three zero bytes, the first two bytes of
            // intTobytes(name length), the name, and a checksum byte. For "a.bin" that is 6 + 3 +
            // 2 + 5 + 1 = 17 bytes.
            byte[] cmd = new byte[filename.length() + 11 + 1];
            byte bTemp;

            byte[] value = "RFFWS,".getBytes();
            System.arraycopy(value, 0, cmd, 0, value.length);


            cmd[value.length + 2] = 0;
            cmd[value.length + 1] = 0;
            cmd[value.length + 0] = 0;

            byte[] buff = LwParserUtils.intTobytes(filename.length());
            cmd[value.length + 3] = buff[0];
            cmd[value.length + 4] = buff[1];


            byte[] fbuf = filename.getBytes();

            for (int i = 0; i < fbuf.length; i++) {
                cmd[value.length + 5 + i] = fbuf[i];
            }


            // The XOR starts at index 6, skipping the text prefix. It runs to the end, and the
            // last byte is still zero then, so it does not change the result.
            bTemp = cmd[6];
            for (int i = 7; i < cmd.length; i++) {
                bTemp = (byte) (cmd[i] ^ bTemp);

            }
            cmd[cmd.length - 1] = bTemp;

            mBleManager.sendOTA(cmd);
        }

        public void checkAlgorithm(String filename) {
            // Same frame layout and checksum as checkFirmware, with the "RFFWN," prefix.
            byte[] cmd = new byte[filename.length() + 11 + 1];
            byte bTemp;

            byte[] value = "RFFWN,".getBytes();
            System.arraycopy(value, 0, cmd, 0, value.length);

            cmd[value.length + 2] = 0;
            cmd[value.length + 1] = 0;
            cmd[value.length + 0] = 0;

            byte[] buff = LwParserUtils.intTobytes(filename.length());
            cmd[value.length + 3] = buff[0];
            cmd[value.length + 4] = buff[1];


            byte[] fbuf = filename.getBytes();

            for (int i = 0; i < fbuf.length; i++) {
                cmd[value.length + 5 + i] = fbuf[i];
            }


            bTemp = cmd[6];
            for (int i = 7; i < cmd.length; i++) {
                bTemp = (byte) (cmd[i] ^ bTemp);

            }
            cmd[cmd.length - 1] = bTemp;

            mBleManager.sendOTA(cmd);

        }

        /**
         * The image goes out on the OTA characteristic after the start frame, packet by packet;
         * each written packet posts the progress as a FirmwareVersion.
         */
        public void sendOTA(byte[] image) {
            mBleManager.sendOTA(image);
        }

        public void syncNotification(long arriveTime, String appName, String notifTitle, String tickerText, int notifId, int type) {
            try {
                byte[] noti;
                byte[] value;
                byte[] Szie;
                byte[] section1;

                // Section 1 is tag 0, length 4, then the four bytes that int32Tobytes returns for
                // the id.
                byte[] ID = new byte[]{
                    0, 4, 0, 0, 0, 0
                };
                // Section 1 - Notification ID
                byte[] buff = LwParserUtils.int32Tobytes(notifId);
                ID[2] = buff[0];
                ID[3] = buff[1];
                ID[4] = buff[2];
                ID[5] = buff[3];
                section1 = ID;
                noti = ID;
                // Section 2 - NotificationAttributeIDAppIdentifier
                value = appName.getBytes("UTF-8");
                int length = value.length;

                // Each text section is tag, one length byte holding length & 0xff, then the UTF-8
                // bytes. Tags are 1 for app name, 3 for title and 4 for message.
                byte[] section2 = new byte[2 + length];

                section2[0] = 1;
                section2[1] = (byte) (length & 0xff);

                for (int i = 0; i < length; i++) {
                    section2[i + 2] = value[i];
                }
                noti = LwParserUtils.byteMerge(noti, section2);

                // Section 3 - NotificationAttributeIDDate
                buff = LwParserUtils.int32Tobytes(arriveTime);

                // Section with tag 2 and length 4 carrying the arrival time in seconds.
                byte[] ss = new byte[]{
                    2, 4, 0, 0, 0, 0
                };
                ss[2] = buff[0];
                ss[3] = buff[1];
                ss[4] = buff[2];
                ss[5] = buff[3];

                noti = LwParserUtils.byteMerge(noti, ss);

                //Section 4 - NotificationAttributeIDTitle
                value = notifTitle.getBytes("UTF-8");
                length = value.length;

                byte[] section3 = new byte[2 + length];
                section3[0] = 3;
                section3[1] = (byte) (length & 0xff);

                for (int i = 0; i < length; i++) {
                    section3[i + 2] = value[i];
                }

                noti = LwParserUtils.byteMerge(noti, section3);

                //Section 5 - NotificationAttributeIDMessage
                value = tickerText.getBytes("UTF-8");
                length = value.length;

                byte[] section4 = new byte[2 + length];
                section4[0] = 4;
                section4[1] = (byte) (length & 0xff);

                for (int i = 0; i < length; i++) {
                    section4[i + 2] = value[i];
                }

                noti = LwParserUtils.byteMerge(noti, section4);


                //Section 6 - NotificationAttributeIDAction  -- 类型
                byte[] section5 = {
                    5, 1, (byte) (type & 0xff)
                };
                noti = LwParserUtils.byteMerge(noti, section5);

                //Section 7 - NotificationAttributeIDAction   -- 发送还是删除
                byte[] section6 = {
                    6, 1, 1
                };

                noti = LwParserUtils.byteMerge(noti, section6);


                value = "NOTIFICATION,".getBytes("UTF-8");
                // noti was assembled only so its length could be measured; the frame is then
                // rebuilt with the "NOTIFICATION," prefix and that length in front. For
                // "incoming", "Incoming call" and a 3-byte message, the length is 6 + 10 + 6 + 15
                // + 5 + 3 + 3 = 48.
                length = noti.length;

                Szie = LwParserUtils.intTobytes(length);
                noti = LwParserUtils.byteMerge(value, Szie);
                noti = LwParserUtils.byteMerge(noti, section1);
                noti = LwParserUtils.byteMerge(noti, section2);
                noti = LwParserUtils.byteMerge(noti, ss);
                noti = LwParserUtils.byteMerge(noti, section3);
                noti = LwParserUtils.byteMerge(noti, section4);
                noti = LwParserUtils.byteMerge(noti, section5);
                noti = LwParserUtils.byteMerge(noti, section6);

                // Sent with sendNotifyCommand, whereas removeNotification uses sendCommand. A null
                // string or encoding error is caught before this line, and nothing is sent.
                mBleManager.sendNotifyCommand(noti);
            } catch (Exception e) {
                Timber.e("Send notification failed, e: " + e.getMessage());
            }
        }

        public void removeNotification(int notifId) {
            byte[] noti;
            // Removal frame holds only the id section and the tag 6 action with value 2, so its
            // length field is 9.
            byte[] section1 = {
                0, 4, 0, 0, 0, 0
            };
            byte[] buff = LwParserUtils.int32Tobytes(notifId);
            section1[2] = buff[0];
            section1[3] = buff[1];
            section1[4] = buff[2];
            section1[5] = buff[3];
            noti = section1;

            //Section 2 - NotificationAttributeIDAction
            byte[] section2 = {
                6, 1, 2
            };
            noti = LwParserUtils.byteMerge(noti, section2);

            byte[] value = "NOTIFICATION,".getBytes();
            int length = noti.length;
            byte[] Szie = LwParserUtils.intTobytes(length);

            noti = LwParserUtils.byteMerge(value, Szie);
            noti = LwParserUtils.byteMerge(noti, section1);
            noti = LwParserUtils.byteMerge(noti, section2);

            mBleManager.sendCommand(noti);
        }


        public void setUserInfo(int goal, int height, int weight) {
            // Fields are joined with "|"; for example, goal 8000, height 170 and weight 65 give
            // "PS,SET,8000|170|65".
            String psCmd = "PS,SET," + goal + "|" + height + "|" + weight;
            mBleManager.sendCommand(psCmd.getBytes());
        }

        public void syncTime() {
            byte[] cmd;


            byte[] value = "TIMESYNC,".getBytes();
            TimeZone tz = TimeZone.getDefault();

            // Offset in minutes from the raw zone offset, without DST; for example, UTC+8 is
            // 28,800,000 ms / 60,000 = 480.
            int offset = tz.getRawOffset();
            offset = offset / (1000 * 60);

            byte[] Szie = LwParserUtils.intTobytes(offset);
            cmd = LwParserUtils.byteMerge(value, Szie);

            long current = System.currentTimeMillis();
            // The seconds value is the UTC clock plus DST savings only. The raw offset travels
            // separately in the minutes field above.
            if ( tz.useDaylightTime() && tz.inDaylightTime(new Date(current)))
            {
               byte[] SavingsTime = LwParserUtils.int32Tobytes((current + tz.getDSTSavings()) / 1000);
              cmd = LwParserUtils.byteMerge(cmd, SavingsTime);
            }
            else
            {
               byte[] SavingsTime = LwParserUtils.int32Tobytes(current / 1000);
               cmd = LwParserUtils.byteMerge(cmd, SavingsTime);
            }
            mBleManager.sendCommand(cmd);
        }

        public void setWeather(String city, String days) {
            // Plain-text command: the city, then date|weather id|temp|min|max for each day, e.g.
            // "WEATHER,SET,London|2026-12-18|500|280.5|279.1|282.3".
            String weatherCmd = "WEATHER,SET," + city + days;
            mBleManager.sendCommand(weatherCmd.getBytes());
        }

        public void setMute(int isSet) {
            // The integer is sent as given, for example "SETMUTE,1". The link-loss and find
            // commands below map true to 1 and false to 0.
            String cmd = "SETMUTE," + isSet;
            mBleManager.sendCommand(cmd.getBytes());
        }

        public void setLinkLossAlert(boolean enable) {
            String cmd = "SETALERT," + (enable ? 1 : 0);
            mBleManager.sendCommand(cmd.getBytes());
        }

        public void find(boolean start) {
            String cmd = "FIND," + (start ? 1 : 0);
            mBleManager.sendCommand(cmd.getBytes());
        }

        public void disconnectByManual() {
            mBleManager.sendCommand("MANUAL_DISCONNECT".getBytes());
        }

        public void playAlarm() {
            // The device argument is not used by these handlers, so null is passed.
            onAlarmTriggered(null);
        }

        public void playViberate() {
            onViberateTriggered();
        }

        public void stopAlert() {
            // Stops the ringtone, restores silent mode if it had been set, and cancels any
            // repeating vibration.
            onAlarmStopped(null);
            stopViberate();
        }
    }

    /**
     * Created when the service is constructed, so it is ready before onCreate registers the
     * listeners that use it.
     */
    private final FitBinder mBinder = new FitBinder();
}
