/*
 * Owns one LwBleManager, registers itself as the manager's callbacks, and reports each callback to
 * the app as a local broadcast. onCreate builds the manager before any start command can reach it,
 * and onDestroy closes it. Each start intent that carries an address connects to that device. When
 * the link comes up, the address and name are stored in SharedPrefsUtils. Bound clients get a
 * LocalBinder that reads the device, its name and the link state, and can ask for a disconnect.
 */
package com.sellerix.android.bluetooth.common.profile;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.sellerix.android.bluetooth.common.utility.SharedPrefsUtils;

/**
 * Keeps the link to one device and tells the app about it with local broadcasts. Started with the
 * device address and name in EXTRA_DEVICE_ADDRESS and EXTRA_DEVICE_NAME.
 */
public abstract class LwBleProfileService extends Service implements LwBleManagerCallbacks {
	public static final String BROADCAST_CONNECTION_STATE = "com.lovewin.android.toolbox.BROADCAST_CONNECTION_STATE";
	public static final String BROADCAST_SERVICES_DISCOVERED = "com.lovewin.android.toolbox.BROADCAST_SERVICES_DISCOVERED";
	public static final String BROADCAST_DEVICE_READY = "com.lovewin.android.toolbox.DEVICE_READY";
	public static final String BROADCAST_ERROR = "com.lovewin.android.toolbox.BROADCAST_ERROR";

	public static final String EXTRA_DEVICE_ADDRESS = "com.lovewin.android.toolbox.EXTRA_DEVICE_ADDRESS";
	public static final String EXTRA_DEVICE_NAME = "com.lovewin.android.toolbox.EXTRA_DEVICE_NAME";
	public static final String EXTRA_DEVICE = "com.lovewin.android.toolbox.EXTRA_DEVICE";
	public static final String EXTRA_CONNECTION_STATE = "com.lovewin.android.toolbox.EXTRA_CONNECTION_STATE";
	public static final String EXTRA_SERVICE_PRIMARY = "com.lovewin.android.toolbox.EXTRA_SERVICE_PRIMARY";
	public static final String EXTRA_SERVICE_SECONDARY = "com.lovewin.android.toolbox.EXTRA_SERVICE_SECONDARY";
	public static final String EXTRA_ERROR_MESSAGE = "com.lovewin.android.toolbox.EXTRA_ERROR_MESSAGE";

	/**
	 * These values go out in EXTRA_CONNECTION_STATE and are numbered differently from
	 * BluetoothProfile.STATE_* (there CONNECTING is 1 and CONNECTED is 2), so values from the
	 * binder's getConnectionState must not be compared with these.
	 */
	public static final int STATE_LINK_LOSS = -1;
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTED = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_DISCONNECTING = 3;

	/**
	 * Set in onCreate and used by every binder call and callback, so nothing here may run before
	 * onCreate.
	 */
	private LwBleManager mBleManager;
	/**
	 * Both stay null until a start intent brings an address, so the binder returns null until
	 * then.
	 */
	private BluetoothDevice mBluetoothDevice;
	private String mDeviceName;

	/**
	 * Reads the service's own fields on each call, so answers follow later starts and state
	 * changes.
	 */
	public class LocalBinder extends Binder {
		public BluetoothDevice getBluetoothDevice() {
			return mBluetoothDevice;
		}

		public String getDeviceName() {
			return mDeviceName;
		}

		public boolean isConnected() {
			return mBleManager.isConnected();
		}

		/** One of BluetoothProfile.STATE_*. */
		public int getConnectionState() {
			return mBleManager.getConnectionState();
		}

		public void disconnect() {
			mBleManager.disconnect();
		}
	}

	/** The binder handed to clients; called only after construction. */
	protected abstract LocalBinder getBinder();

	protected abstract LwBleManager initializeManager();

	@Override
	public IBinder onBind(final Intent intent) {
		return getBinder();
	}

	/**
	 * The manager is a raw type, so passing this to setGattCallbacks is an unchecked call.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate() {
		super.onCreate();
		mBleManager = initializeManager();
		// This must come before any connect, because connect immediately calls onDeviceConnecting
		// on these callbacks.
		mBleManager.setGattCallbacks(this);
	}

	/**
	 * Without an address (boot start, or nothing stored for a restart) the service runs without a
	 * link. Each start with an address connects unless already connected.
	 */
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// A null intent is handled the same as an intent without an address.
		final String address = intent != null ? intent.getStringExtra(EXTRA_DEVICE_ADDRESS) : null;
		if (!TextUtils.isEmpty(address)) {
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			// getRemoteDevice throws IllegalArgumentException for a malformed address.
			mBluetoothDevice = bluetoothManager.getAdapter().getRemoteDevice(address);
			mDeviceName = intent.getStringExtra(EXTRA_DEVICE_NAME);
			// An empty or missing name extra falls back to the name the system knows, which may
			// itself be null.
			if (TextUtils.isEmpty(mDeviceName))
				mDeviceName = mBluetoothDevice.getName();
			mBleManager.connect(mBluetoothDevice);
		}
		// START_REDELIVER_INTENT makes the system restart the service with the last intent, so the
		// same address is connected again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onTaskRemoved(final Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// Stopping here leads to onDestroy, which closes the GATT client.
		stopSelf();
	}

	@Override
	public void onDestroy() {
		// close drops the GATT client and clears the manager's queues before the service goes
		// away.
		mBleManager.close();
		super.onDestroy();
	}

	protected boolean isConnected() {
		return mBleManager.isConnected();
	}

	private void sendConnectionState(final int state) {
		final Intent broadcast = new Intent(BROADCAST_CONNECTION_STATE);
		// Every broadcast carries the stored device, not the device argument of the callback.
		broadcast.putExtra(EXTRA_DEVICE, mBluetoothDevice);
		broadcast.putExtra(EXTRA_CONNECTION_STATE, state);
		// Only the connected state adds the device name.
		if (state == STATE_CONNECTED)
			broadcast.putExtra(EXTRA_DEVICE_NAME, mDeviceName);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}

	@Override
	public void onDeviceConnecting(final BluetoothDevice device) {
		sendConnectionState(STATE_CONNECTING);
	}

	@Override
	public void onDeviceConnected(final BluetoothDevice device) {
		// The store is initialised with this context before it is written.
		SharedPrefsUtils.getInstance().init(this);
		SharedPrefsUtils.getInstance().setDeviceAddress(mBluetoothDevice.getAddress());
		SharedPrefsUtils.getInstance().setDeviceName(mDeviceName);
		sendConnectionState(STATE_CONNECTED);
	}

	@Override
	public void onDeviceDisconnecting(final BluetoothDevice device) {
		sendConnectionState(STATE_DISCONNECTING);
	}

	@Override
	public void onDeviceDisconnected(final BluetoothDevice device) {
		// The manager picks this callback or onLinklossOccur according to whether disconnect was
		// called before the drop.
		sendConnectionState(STATE_DISCONNECTED);
	}

	/** The service keeps running, so the app can still sound the link-loss alarm through it. */
	@Override
	public void onLinklossOccur(final BluetoothDevice device) {
		sendConnectionState(STATE_LINK_LOSS);
	}

	@Override
	public void onServicesDiscovered(final BluetoothDevice device, final boolean optionalServicesFound) {
		final Intent broadcast = new Intent(BROADCAST_SERVICES_DISCOVERED);
		broadcast.putExtra(EXTRA_DEVICE, mBluetoothDevice);
		// The manager calls this only after the required service was found, so primary is always
		// true here.
		broadcast.putExtra(EXTRA_SERVICE_PRIMARY, true);
		broadcast.putExtra(EXTRA_SERVICE_SECONDARY, optionalServicesFound);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}

	@Override
	public void onDeviceReady(final BluetoothDevice device) {
		final Intent broadcast = new Intent(BROADCAST_DEVICE_READY);
		broadcast.putExtra(EXTRA_DEVICE, mBluetoothDevice);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}

	@Override
	public void onError(final BluetoothDevice device, final String message, final int errorCode) {
		final Intent broadcast = new Intent(BROADCAST_ERROR);
		broadcast.putExtra(EXTRA_DEVICE, mBluetoothDevice);
		broadcast.putExtra(EXTRA_ERROR_MESSAGE, message);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}

	@Override
	public void onDeviceNotSupported(final BluetoothDevice device) {
		// An unsupported device is reported on the services-discovered action with primary false,
		// and receivers tell it apart by that extra. The manager then disconnects.
		final Intent broadcast = new Intent(BROADCAST_SERVICES_DISCOVERED);
		broadcast.putExtra(EXTRA_DEVICE, mBluetoothDevice);
		broadcast.putExtra(EXTRA_SERVICE_PRIMARY, false);
		broadcast.putExtra(EXTRA_SERVICE_SECONDARY, false);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}
}
