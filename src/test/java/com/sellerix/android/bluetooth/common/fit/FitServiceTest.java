/*
 * Drives FitService under Robolectric with a shadow GATT that only records reads and
 * characteristic writes, so each test answers them by calling the GATT callback itself. link()
 * starts the service for a watch address, offers a TA service with a read/indicate characteristic
 * and a write characteristic, and reports the connection. Local broadcasts are recorded, and
 * received() reads them back as short strings. The tests cover link-up, the one-at-a-time
 * operation queue, frames split over several reads, link loss versus disconnect, the alarm volume,
 * the call listener and starts without an address.
 */
package com.sellerix.android.bluetooth.common.fit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sellerix.android.bluetooth.common.profile.LwBleProfileService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The watch link as FitService runs it: FitBleManager on LwBleManager, told to the app by broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FitServiceTest.ShadowWatchGatt.class)
public class FitServiceTest {
    /**
     * The address of the remote device the tests link to; the start intent passes it as well.
     */
    private static final String ADDRESS = "00:11:22:33:AA:BB";

    /** Reads and characteristic writes are only recorded; the test answers them. */
    @Implements(BluetoothGatt.class)
    public static class ShadowWatchGatt extends ShadowBluetoothGatt {
        /**
         * Static, so the shadow Robolectric creates and the test share it; it outlives each test,
         * hence the clear in setUp.
         */
        static final List<String> sOps = new ArrayList<>();

        @Implementation
        protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
            sOps.add("read");
            // Returning true tells the caller the operation started; it only completes when the
            // test calls onCharacteristicRead.
            return true;
        }

        @Implementation
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            // Records the written value as text, e.g. "write GET,0".
            sOps.add("write " + new String(characteristic.getValue()));
            return true;
        }
    }

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Recorded broadcasts, emptied by each received() call.
     */
    private final List<Intent> mBroadcasts = new ArrayList<>();
    private final BroadcastReceiver mRecorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBroadcasts.add(intent);
        }
    };
    private ServiceController<FitService> mController;
    private FitService.FitBinder mBinder;
    private BluetoothDevice mDevice;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mRead;

    @Before
    public void setUp() {
        ShadowWatchGatt.sOps.clear();
        IntentFilter filter = new IntentFilter(LwBleProfileService.BROADCAST_CONNECTION_STATE);
        filter.addAction(LwBleProfileService.BROADCAST_DEVICE_READY);
        filter.addAction(FitService.BROADCAST_DEVICE_INFO_RESPONSE);
        filter.addAction(FitService.BROADCAST_FIT_CONTENT_RESPONSE);
        // Listens on the local broadcast manager for the four actions the tests check.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mRecorder, filter);
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // The name shows up in the connected broadcast as "S23".
        shadowOf(mDevice).setName("S23");
    }

    @After
    public void tearDown() {
        // Null when a test has already destroyed the service itself.
        if (mController != null)
            mController.destroy();
    }

    private void start(Intent intent) {
        // The first start builds and binds the service; later starts reuse the same instance with
        // the new intent, as a second startService would.
        if (mController == null) {
            mController = Robolectric.buildService(FitService.class, intent).create();
            mBinder = (FitService.FitBinder) mController.get().onBind(intent);
        } else {
            mController.withIntent(intent);
        }
        // Every start uses flags 0 and start id 1.
        mController.startCommand(0, 1);
    }

    /** Starts the service for the watch, which accepts the link and offers the TA service. */
    private BluetoothGattCallback link() {
        start(new Intent(mContext, FitService.class).putExtra(LwBleProfileService.EXTRA_DEVICE_ADDRESS, ADDRESS));
        List<BluetoothGatt> gatts = shadowOf(mDevice).getBluetoothGatts();
        // The last GATT is the newest connection, since link() can run twice in one test.
        mGatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt watch = Shadow.extract(mGatt);
        BluetoothGattService ta = new BluetoothGattService(FitBleManager.TA_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // A read characteristic with read and indicate properties, carrying the descriptor that
        // link-up writes to.
        mRead = new BluetoothGattCharacteristic(UUID.fromString("00002BB0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        mRead.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        ta.addCharacteristic(mRead);
        // The write characteristic is the service's second, index 1, which tests fetch to complete
        // writes.
        ta.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00002BB1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        watch.addDiscoverableService(ta);
        // Lets the service's request to turn on notifications for mRead succeed in the shadow.
        watch.allowCharacteristicNotification(mRead);
        // Reports the link as up through the GATT callback; idling then runs the discovery and
        // ready steps the service queued.
        watch.notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        // Tests call this callback to play the watch's side.
        return watch.getGattCallback();
    }

    private List<String> received() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>();
        for (Intent intent : mBroadcasts) {
            // Keeps the text after the last dot, e.g. "DEVICE_READY"; the connection state, device
            // name and response extras are appended when present.
            String action = intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1);
            if (intent.hasExtra(LwBleProfileService.EXTRA_CONNECTION_STATE))
                action += " " + intent.getIntExtra(LwBleProfileService.EXTRA_CONNECTION_STATE, 9);
            if (intent.hasExtra(LwBleProfileService.EXTRA_DEVICE_NAME))
                action += " " + intent.getStringExtra(LwBleProfileService.EXTRA_DEVICE_NAME);
            if (intent.hasExtra(FitService.EXTRA_RESPONSE))
                action += " " + intent.getStringExtra(FitService.EXTRA_RESPONSE);
            seen.add(action);
        }
        // Each call returns only the broadcasts sent since the previous call.
        mBroadcasts.clear();
        return seen;
    }

    @Test
    public void linkUpEnablesIndicationsThenReportsReadyWithTheDeviceName() {
        link();

        // State 2, then state 1 with the watch's name, then ready, in that order.
        assertEquals(Arrays.asList("BROADCAST_CONNECTION_STATE 2", "BROADCAST_CONNECTION_STATE 1 S23", "DEVICE_READY"), received());
        // Link-up wrote the indication-enable value into mRead's descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, mRead.getDescriptors().get(0).getValue());
        assertEquals(mDevice, mBinder.getBluetoothDevice());
    }

    @Test
    public void signalledValueIsReadAndParsed() {
        BluetoothGattCallback callback = link();
        // Discards the link-up broadcasts.
        received();

        mRead.setValue(new byte[] { 1 });
        // An indication alone leads to a read, not a broadcast; its value is not looked at.
        callback.onCharacteristicChanged(mGatt, mRead);
        assertEquals(Arrays.asList("read"), ShadowWatchGatt.sOps);
        mRead.setValue("GET,0,chip,1.0,S23".getBytes());
        // The read's text is broadcast unchanged as the response.
        callback.onCharacteristicRead(mGatt, mRead, BluetoothGatt.GATT_SUCCESS);

        assertEquals(Arrays.asList("BROADCAST_DEVICE_INFO_RESPONSE GET,0,chip,1.0,S23"), received());
    }

    @Test
    public void gattOperationsRunOneAtATimeInOrder() {
        BluetoothGattCallback callback = link();

        mBinder.syncDeviceInfo();
        // An indication that arrives while the write is pending queues a read instead of issuing
        // it.
        callback.onCharacteristicChanged(mGatt, mRead);
        mBinder.syncFitFile();
        // Only the first operation has gone out; the read and the "GET,7" write wait in that
        // order.
        assertEquals(Arrays.asList("write GET,0"), ShadowWatchGatt.sOps);

        // Completing the write starts the next queued operation, the read.
        callback.onCharacteristicWrite(mGatt, mGatt.getService(FitBleManager.TA_SERVICE_UUID).getCharacteristics().get(1), BluetoothGatt.GATT_SUCCESS);
        assertEquals(Arrays.asList("write GET,0", "read"), ShadowWatchGatt.sOps);

        mRead.setValue("x".getBytes());
        callback.onCharacteristicRead(mGatt, mRead, BluetoothGatt.GATT_SUCCESS);
        // Only after the read completes does the queued "GET,7" write go out.
        assertEquals(Arrays.asList("write GET,0", "read", "write GET,7"), ShadowWatchGatt.sOps);
    }

    @Test
    public void frameSplitOverSeveralReadsIsHandledOnceWhole() {
        BluetoothGattCallback callback = link();
        mBinder.syncFitFile();
        // Completes the request write, so the frame's reads are not held behind it.
        callback.onCharacteristicWrite(mGatt, mGatt.getService(FitBleManager.TA_SERVICE_UUID).getCharacteristics().get(1), BluetoothGatt.GATT_SUCCESS);
        received();

        // "RET,7", content chunk (1), number 3, length 4, "abcd", in three reads
        byte[] frame = { 'R', 'E', 'T', ',', '7', 1, 0, 3, 0, 4, 'a', 'b', 'c', 'd' };
        // The reads end at bytes 8, 12 and 14; only the one that completes the 14-byte frame may
        // produce a broadcast.
        for (int[] part : new int[][] { { 0, 8 }, { 8, 12 }, { 12, 14 } }) {
            mRead.setValue(Arrays.copyOfRange(frame, part[0], part[1]));
            callback.onCharacteristicChanged(mGatt, mRead);
            callback.onCharacteristicRead(mGatt, mRead, BluetoothGatt.GATT_SUCCESS);
            shadowOf(Looper.getMainLooper()).idle();
            // No broadcast after bytes 8 and 12, one after all 14.
            assertEquals(part[1] < frame.length ? 0 : 1, mBroadcasts.size());
        }
        // The broadcast carries only the 4 content bytes, without header, type, number or length.
        assertArrayEquals("abcd".getBytes(), mBroadcasts.get(0).getByteArrayExtra(FitService.EXTRA_RESPONSE));
    }

    @Test
    public void linkLossIsToldApartFromARequestedDisconnect() {
        link();
        received();

        // The watch drops the link without any disconnect request.
        Shadow.<ShadowBluetoothGatt>extract(mGatt).notifyDisconnection(ADDRESS);
        // An unrequested drop is reported as -1, while the state read back afterwards is 0.
        assertEquals(Arrays.asList("BROADCAST_CONNECTION_STATE -1"), received());
        assertEquals(0, mBinder.getConnectionState());

        // Links again on the same service instance.
        link();
        received();
        mBinder.disconnect();
        // A requested disconnect reports 3 and then 0, and never -1.
        assertEquals(Arrays.asList("BROADCAST_CONNECTION_STATE 3", "BROADCAST_CONNECTION_STATE 0"), received());
    }

    @Test
    public void alarmOnAPhoneWithoutAnAlarmSoundStillRaisesTheRingVolume() {
        // No watch address is needed to play the alarm.
        start(new Intent(mContext, FitService.class));
        AudioManager audio = mContext.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        mBinder.playAlarm();
        // The ring stream is set to 75% of its maximum, cut to an int: a maximum of 7 gives 5.
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.75), audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void destroyedServiceStopsListeningToCalls() {
        start(new Intent(mContext, FitService.class));
        // The service is destroyed here and the field nulled, so tearDown does not destroy it a
        // second time.
        mController.destroy();
        mController = null;

        // getListenersForFlags is called by reflection on the telephony shadow, asking for the
        // listeners of call-state changes.
        Iterable<PhoneStateListener> listeners = ReflectionHelpers.callInstanceMethod(shadowOf(mContext.getSystemService(TelephonyManager.class)),
                "getListenersForFlags", ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
        // No call-state listener is left once the service is gone.
        assertFalse(listeners.iterator().hasNext());
    }

    @Test
    public void startWithoutOrWithEmptyAddressStaysUnlinked() {
        start(new Intent(mContext, FitService.class));
        // The second start goes through withIntent on the same service, this time with an empty
        // address.
        start(new Intent(mContext, FitService.class).putExtra(LwBleProfileService.EXTRA_DEVICE_ADDRESS, ""));

        // Neither start picked a device, and no broadcast was sent.
        assertNull(mBinder.getBluetoothDevice());
        assertEquals(0, received().size());
    }
}
