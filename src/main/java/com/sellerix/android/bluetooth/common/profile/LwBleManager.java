package com.sellerix.android.bluetooth.common.profile;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * Connects to one device, runs the init requests of the subclass and then one queue of reads and
 * writes, one GATT operation at a time: Android rejects a second operation while one is pending.
 */
public abstract class LwBleManager<E extends LwBleManagerCallbacks> {
	private final static String TAG = "LwBleManager";

	private final static UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final Context mContext;
	private final Handler mHandler;
	protected E mCallbacks;

	private BluetoothGatt mBluetoothGatt;
	private boolean mConnected;
	private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
	/** Set by disconnect, so the drop that follows is not taken for a link loss. */
	private boolean mUserDisconnected;

	private Queue<Request> mInitQueue;
	private final Queue<Request> mTaskQueue = new LinkedList<>();
	private boolean mOperationInProgress;

	public LwBleManager(final Context context) {
		mContext = context;
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Read on every connect; subclasses may assign it after this constructor has run.
	 */
	protected abstract BleManagerGattCallback getGattCallback();

	public void setGattCallbacks(final E callbacks) {
		mCallbacks = callbacks;
	}

	/**
	 * Does nothing while connected; otherwise drops any earlier GATT client and connects anew.
	 */
	public void connect(final BluetoothDevice device) {
		if (mConnected)
			return;

		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		mUserDisconnected = false;
		mConnectionState = BluetoothProfile.STATE_CONNECTING;
		mCallbacks.onDeviceConnecting(device);
		mBluetoothGatt = device.connectGatt(mContext, false, getGattCallback());
	}

	/**
	 * Disconnects at the app's request; the drop is then reported as a disconnect, not a link loss.
	 */
	public boolean disconnect() {
		mUserDisconnected = true;
		if (mConnected && mBluetoothGatt != null) {
			mConnectionState = BluetoothProfile.STATE_DISCONNECTING;
			mCallbacks.onDeviceDisconnecting(mBluetoothGatt.getDevice());
			mBluetoothGatt.disconnect();
			return true;
		}
		return false;
	}

	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		mConnected = false;
		mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
		clearQueues();
	}

	public boolean isConnected() {
		return mConnected;
	}

	/** One of BluetoothProfile.STATE_*. */
	public int getConnectionState() {
		return mConnectionState;
	}

	protected final boolean readCharacteristic(final BluetoothGattCharacteristic characteristic) {
		return characteristic != null && enqueue(Request.newReadRequest(characteristic));
	}

	/**
	 * Queues a write of the value the characteristic holds now.
	 */
	protected final boolean writeCharacteristic(final BluetoothGattCharacteristic characteristic) {
		if (characteristic == null || characteristic.getValue() == null)
			return false;
		final byte[] value = characteristic.getValue();
		return enqueue(Request.newWriteRequest(characteristic, value, 0, value.length));
	}

	/**
	 * Appends the request to the queue and runs it when no other operation is pending.
	 */
	public boolean enqueue(final Request request) {
		synchronized (this) {
			if (mBluetoothGatt == null)
				return false;
			mTaskQueue.add(request);
		}
		nextRequest();
		return true;
	}

	private synchronized void clearQueues() {
		mInitQueue = null;
		mTaskQueue.clear();
		mOperationInProgress = false;
	}

	/**
	 * Runs the next init request, or when none is left the next queued one. The busy flag is set
	 * before the GATT call, because the callback may arrive inside it.
	 */
	private synchronized void nextRequest() {
		if (mOperationInProgress || mBluetoothGatt == null)
			return;

		Request request = mInitQueue != null ? mInitQueue.poll() : null;
		if (request == null) {
			if (mInitQueue != null) {
				mInitQueue = null;
				mCallbacks.onDeviceReady(mBluetoothGatt.getDevice());
			}
			request = mTaskQueue.poll();
			if (request == null)
				return;
		}

		mOperationInProgress = true;
		final BluetoothGattCharacteristic characteristic = request.characteristic;
		boolean result = false;
		switch (request.type) {
			case READ:
				result = mBluetoothGatt.readCharacteristic(characteristic);
				break;
			case WRITE:
				characteristic.setValue(request.value);
				result = mBluetoothGatt.writeCharacteristic(characteristic);
				break;
			case ENABLE_INDICATIONS:
				result = enableIndications(characteristic);
				break;
		}
		if (!result) {
			Log.w(TAG, "Request " + request.type + " failed, skipped");
			mOperationInProgress = false;
			nextRequest();
		}
	}

	private boolean enableIndications(final BluetoothGattCharacteristic characteristic) {
		if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0)
			return false;

		mBluetoothGatt.setCharacteristicNotification(characteristic, true);
		final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
		if (descriptor == null)
			return false;
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		return mBluetoothGatt.writeDescriptor(descriptor);
	}

	private void operationCompleted() {
		synchronized (this) {
			mOperationInProgress = false;
		}
		nextRequest();
	}

	protected static final class Request {
		private enum Type {
			READ, WRITE, ENABLE_INDICATIONS
		}

		private final Type type;
		private final BluetoothGattCharacteristic characteristic;
		private final byte[] value;

		private Request(final Type type, final BluetoothGattCharacteristic characteristic, final byte[] value) {
			this.type = type;
			this.characteristic = characteristic;
			this.value = value;
		}

		public static Request newReadRequest(final BluetoothGattCharacteristic characteristic) {
			return new Request(Type.READ, characteristic, null);
		}

		/** Writes a copy of value[offset, offset + length). */
		public static Request newWriteRequest(final BluetoothGattCharacteristic characteristic, final byte[] value, final int offset, final int length) {
			final byte[] copy = new byte[length];
			System.arraycopy(value, offset, copy, 0, length);
			return new Request(Type.WRITE, characteristic, copy);
		}

		public static Request newEnableIndicationsRequest(final BluetoothGattCharacteristic characteristic) {
			return new Request(Type.ENABLE_INDICATIONS, characteristic, null);
		}
	}

	protected abstract class BleManagerGattCallback extends BluetoothGattCallback {

		/** The requests run once the required service is found; onDeviceReady follows them. */
		protected abstract Queue<Request> initGatt(final BluetoothGatt gatt);

		/** Looks up the characteristics the subclass needs; false makes the device unsupported. */
		protected abstract boolean isRequiredServiceSupported(final BluetoothGatt gatt);

		protected abstract void onDeviceDisconnected();

		/** Every value the device signals arrives here, notified or indicated alike. */
		protected void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
		}

		/** Not raised by this manager: signalled values go to onCharacteristicNotified. */
		protected void onCharacteristicIndicated(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
		}

		protected void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
		}

		protected void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
		}

		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
			Log.d(TAG, "Connection state changed, status " + status + ", state " + newState);
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				mConnected = true;
				mConnectionState = BluetoothProfile.STATE_CONNECTED;
				mCallbacks.onDeviceConnected(gatt.getDevice());
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						gatt.discoverServices();
					}
				});
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				final boolean wasConnected = mConnected;
				mConnected = false;
				mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
				clearQueues();
				if (!wasConnected && status != BluetoothGatt.GATT_SUCCESS) {
					mCallbacks.onError(gatt.getDevice(), "Error on connection state change", status);
					return;
				}
				onDeviceDisconnected();
				if (mUserDisconnected)
					mCallbacks.onDeviceDisconnected(gatt.getDevice());
				else
					mCallbacks.onLinklossOccur(gatt.getDevice());
			} else if (status != BluetoothGatt.GATT_SUCCESS) {
				mCallbacks.onError(gatt.getDevice(), "Error on connection state change", status);
			}
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
			if (status != BluetoothGatt.GATT_SUCCESS) {
				mCallbacks.onError(gatt.getDevice(), "Error on discovering services", status);
				return;
			}
			if (isRequiredServiceSupported(gatt)) {
				mCallbacks.onServicesDiscovered(gatt.getDevice(), false);
				synchronized (LwBleManager.this) {
					mInitQueue = initGatt(gatt);
				}
				nextRequest();
			} else {
				mCallbacks.onDeviceNotSupported(gatt.getDevice());
				disconnect();
			}
		}

		@Override
		public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
			if (status == BluetoothGatt.GATT_SUCCESS)
				onCharacteristicRead(gatt, characteristic);
			else
				mCallbacks.onError(gatt.getDevice(), "Error on reading characteristic", status);
			operationCompleted();
		}

		@Override
		public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
			if (status == BluetoothGatt.GATT_SUCCESS)
				onCharacteristicWrite(gatt, characteristic);
			else
				mCallbacks.onError(gatt.getDevice(), "Error on writing characteristic", status);
			operationCompleted();
		}

		@Override
		public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
			if (status != BluetoothGatt.GATT_SUCCESS)
				mCallbacks.onError(gatt.getDevice(), "Error on writing descriptor", status);
			operationCompleted();
		}

		@Override
		public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
			onCharacteristicNotified(gatt, characteristic);
		}
	}
}
