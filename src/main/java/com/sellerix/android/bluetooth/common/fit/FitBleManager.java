/*
 * Drives a BLE link that has a command service and an optional OTA service. sendCommand stores a
 * command and writes it in 20-byte chunks; each finished write on the command characteristic sends
 * the next chunk until the offset reaches the length. A notification on the read characteristic
 * triggers a read. Each read value is appended to a buffer that is cleared by every new command,
 * and the whole buffer is parsed again into text or binary callbacks. OTA data is queued in
 * packets of up to 512 bytes. Each finished packet queues the next one and reports progress, and a
 * failed write or a disconnect reports -1.
 */
package com.sellerix.android.bluetooth.common.fit;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.sellerix.android.bluetooth.common.profile.LwBleManager;
import com.sellerix.android.bluetooth.common.utility.LwParserUtils;

import java.util.Deque;
import java.util.LinkedList;
import java.util.UUID;

public class FitBleManager extends LwBleManager<FitBleManagerCallbacks> {
	private final static String TAG = "FitBleManager";
	/**
	 * Caps OTA packets only; command chunks use a fixed 20 bytes in writeSendValue.
	 */
	private final static int MAX_PACKET_SIZE = 512; // bytes
	/** TA Service UUID */
	public final static UUID TA_SERVICE_UUID = UUID.fromString("000018B0-0000-1000-8000-00805f9b34fb");
	/** TA read Characteristic UUID */
	private final static UUID TA_READ_CHARACTERISTIC_UUID = UUID.fromString("00002BB0-0000-1000-8000-00805f9b34fb");
	/** TA write Characteristic UUID */
	private final static UUID TA_WRITE_CHARACTERISTIC_UUID = UUID.fromString("00002BB1-0000-1000-8000-00805f9b34fb");

	/** OTA Service UUID */
	public final static UUID OTA_SERVICE_UUID = UUID.fromString("000018c0-0000-1000-8000-00805f9b34fb");
	public final static UUID OTA_INDICATE_CHARACTERISTIC_UUID = UUID.fromString("00002cc0-0000-1000-8000-00805f9b34fb");
	private final static UUID OTA_WRITE_CHARACTERISTIC_UUID = UUID.fromString("00002cc1-0000-1000-8000-00805f9b34fb");

	/**
	 * Singleton: the context passed on the first getInstance call is the one kept, and later
	 * contexts are ignored.
	 */
	private static FitBleManager managerInstance = null;

	private BluetoothGattCharacteristic mBTCReadCharacteristic; // bt read
	private BluetoothGattCharacteristic mBTCWriteCharacteristic;

	private BluetoothGattCharacteristic mOtaIndicateCharacteristic;
	private BluetoothGattCharacteristic mOtaWriteCharacteristic;

	/**
	 * Command send state: mBValue is the whole command, mSendOffset counts bytes already handed to
	 * a write, and mCommandLength is the total; chunking continues while the offset and the total
	 * differ.
	 */
	private int mCommandLength = 0;
	private byte[] mBValue;
	/**
	 * Bytes from successive reads since the last command, parsed as one message.
	 */
	private byte[] mRecvData;
	private int mSendOffset = 0;

	/**
	 * Non-null only while an OTA transfer is in progress; mOTABufferOffset is the first byte not
	 * yet queued.
	 */
	private byte[] mOTAOutgoingBuffer;
	private int mOTABufferOffset;

	/**
	 * Creates the FitBleManager instance
	 *
	 * @param context
	 *            the context
	 */
	public FitBleManager(final Context context) {
		super(context);
	}

	public static synchronized FitBleManager getInstance(final Context context) {
		if (managerInstance == null) {
			managerInstance = new FitBleManager(context);
		}
		return managerInstance;
	}

	@Override
	protected BleManagerGattCallback getGattCallback() {
		return mGattCallback;
	}

	/**
	 * BluetoothGatt callbacks for connection/disconnection, service discovery,
	 * receiving indication, etc
	 */
	private final BleManagerGattCallback mGattCallback = new BleManagerGattCallback() {
		@Override
		protected Deque<Request> initGatt(final BluetoothGatt gatt) {
			final LinkedList<Request> requests = new LinkedList<Request>();
			// Only the read characteristic gets indications enabled during setup, and it is the
			// source of incoming data.
			requests.add(Request.newEnableIndicationsRequest(mBTCReadCharacteristic));
			return requests;
		}

		@Override
		protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
			final BluetoothGattService btService = gatt.getService(TA_SERVICE_UUID);

			if (btService != null) {
				mBTCWriteCharacteristic = btService.getCharacteristic(TA_WRITE_CHARACTERISTIC_UUID);
				mBTCReadCharacteristic = btService.getCharacteristic(TA_READ_CHARACTERISTIC_UUID);
			}

			final BluetoothGattService otaService = gatt.getService(OTA_SERVICE_UUID);
			if(otaService != null) {
				mOtaIndicateCharacteristic = otaService.getCharacteristic(OTA_INDICATE_CHARACTERISTIC_UUID);
				mOtaWriteCharacteristic = otaService.getCharacteristic(OTA_WRITE_CHARACTERISTIC_UUID);
			}

			// Only the command characteristics decide support; when the OTA service is absent its
			// fields stay null and sendOTA does nothing.
			return mBTCWriteCharacteristic != null && mBTCReadCharacteristic != null;
		}

		@Override
		protected void onDeviceDisconnected() {
			// With the write characteristic cleared, sendCommand logs an error until discovery
			// runs again.
			mBTCWriteCharacteristic= null;
			mBTCReadCharacteristic = null;
			// An OTA transfer cut off by the drop is reported as failed
			if (mOTAOutgoingBuffer != null) {
				mOTAOutgoingBuffer = null;
				mCallbacks.onOTAProgress(-1);
			}
		}

		@Override
		protected void onCharacteristicNotified(final BluetoothGatt gatt,
												final BluetoothGattCharacteristic characteristic) {
			Log.e(TAG, "\"TA notified characteristic " + LwParserUtils.parse(characteristic.getValue())
					+ "\" received");
			// The notified value is only logged; the value used comes from this read and arrives
			// in onCharacteristicRead.
			readCharacteristic(characteristic);
		}

		@Override
		protected void onCharacteristicRead(final BluetoothGatt gatt,
											final BluetoothGattCharacteristic characteristic) {
			Log.e(TAG, "\"TA read characteristic " + LwParserUtils.parse(characteristic.getValue())
					+ "\" received");
			if (characteristic == mBTCReadCharacteristic) {
				if (mRecvData == null) {
					mRecvData = characteristic.getValue();
				} else {
					// Joins the new value after earlier ones: a 20-byte read followed by a 6-byte
					// read gives a 26-byte buffer, and parseData then sees all 26 bytes.
					byte[] bRecvData = new byte[mRecvData.length + characteristic.getValue().length];
					System.arraycopy(mRecvData, 0, bRecvData, 0, mRecvData.length);
					System.arraycopy(characteristic.getValue(), 0, bRecvData, mRecvData.length, characteristic.getValue().length);
					mRecvData = bRecvData;
				}

				parseData(mRecvData);
			}
		}

		@Override
		public void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		{
			Log.e(TAG, "\"TA indicated characteristic " + LwParserUtils.parse(characteristic.getValue())
					+ "\" received");
		}

		@Override
		public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
			// An OTA transfer whose write fails is reported as failed, so a retry starts anew
			if (status != BluetoothGatt.GATT_SUCCESS && characteristic == mOtaWriteCharacteristic && mOTAOutgoingBuffer != null) {
				mOTAOutgoingBuffer = null;
				mCallbacks.onOTAProgress(-1);
			}
			// The superclass receives every write result, successful or not.
			super.onCharacteristicWrite(gatt, characteristic, status);
		}

		@Override
		protected void onCharacteristicWrite(final BluetoothGatt gatt,
											 final BluetoothGattCharacteristic characteristic) {
			Log.d(TAG, "\"TA write characteristic  " + LwParserUtils.parse(characteristic.getValue())
					+ "\" sent");
			// Send the next chunk of the pending command
			if (characteristic == mBTCWriteCharacteristic) {
				// For a 45-byte command the chunks are 20, 20 and 5; after the third write the
				// offset reaches 45 and sending stops.
				if (mSendOffset != mCommandLength) {
					writeSendValue();
				}
			} else if (characteristic == mOtaWriteCharacteristic && mOTAOutgoingBuffer != null) {
				// Each finished OTA write sends the next packet; the progress is the share written
				final int progress = mOTABufferOffset * 100 / mOTAOutgoingBuffer.length;
				if (mOTABufferOffset < mOTAOutgoingBuffer.length) {
					writeOTAValue();
				} else {
					mOTAOutgoingBuffer = null;
				}
				// Also fires for the last packet, so 100 is reported before the transfer counts as
				// ended.
				mCallbacks.onOTAProgress(progress);
			}
		}
	};

	public void sendCommand(final byte[] data) {

		Log.i("sendCommand", "" + LwParserUtils.parse(data));
		// When the link is down the command is dropped without any log or callback.
		if (isConnected()) {
			if (mBTCWriteCharacteristic != null) {
				mBValue = data;
				mSendOffset = 0;
				// Clearing the receive buffer makes the reply to this command start a new message.
				mRecvData = null;
				mCommandLength = mBValue.length;
				writeSendValue();
			} else {
				Log.e(TAG, "TA write Characteristic is not found");
			}
		}
	}

	public void sendNotifyCommand(final byte[] data) {

		Log.i("sendCommand", "" + LwParserUtils.parse(data));
		if (isConnected()) {
			if (mBTCWriteCharacteristic != null) {
				mBValue = data;
				// Setting the offset to the full length means the write-complete handler sends no
				// further chunk, so the whole array goes out in a single write whatever its size.
				mSendOffset = data.length;
				mRecvData = null;
				mCommandLength = data.length;
				mBTCWriteCharacteristic.setValue(data);
				writeCharacteristic(mBTCWriteCharacteristic);
			} else {
				Log.e(TAG, "TA write Characteristic is not found");
			}
		}
	}


	private void writeSendValue() {

		int len = 20;

		// With 45 bytes and an offset of 40, this leaves len = 5.
		if (mCommandLength - mSendOffset >= 20) {
			len = 20;
		} else {
			len = mCommandLength - mSendOffset;
		}

		byte[] bValue = new byte[len];
		System.arraycopy(mBValue, mSendOffset,
				bValue, 0, len);
		mSendOffset += len;

		Log.e(TAG, "\"TA write characteristic  " + LwParserUtils.parse(bValue)
				+ "\" sent");

		mBTCWriteCharacteristic.setValue(bValue);
		writeCharacteristic(mBTCWriteCharacteristic);
	}

	private void parseData(final byte[] data) {
		// Decodes even binary responses with the default charset; only the split and the marker
		// check use this text.
		String content = new String(data);
		String[] tmp = content.split(",");
		// Any buffer without at least one comma is ignored, binary frames included.
		if(tmp.length < 2) return;

		// The marker is matched anywhere in the buffer, not only at its start.
		if(content.contains("TIMESYNC,"))
		{
			mCallbacks.onSyncTimeReceived(content);
		} else {
			// A second comma field equal to "0" marks a device-info reply; any other value is read
			// as a binary frame.
			if (tmp[1].equals("0")) {
				mCallbacks.onDeviceInfoReceived(content);
			} else {
				// Binary response: type at [5], data number at [6..7],
				// content length at [8..9], content from [10]
				if (data.length < 10) return;

				byte[] dataNumber = new byte[2];
				System.arraycopy(data, 6, dataNumber, 0, 2);

				// Reported before the length check below, so a frame whose content is short still
				// produces this callback.
				mCallbacks.onResponseReceived(data[5], dataNumber);

				// Big-endian 16-bit length: bytes 0x01 and 0x02 give 258.
				int contentLen = ((data[8] & 0xFF) << 8) | (data[9] & 0xFF);
				// The content must fit after the 10-byte header; a frame that is still partial
				// waits for more reads.
				if (contentLen > data.length - 10) return;
				byte[] bContent = new byte[contentLen];
				System.arraycopy(data, 10, bContent, 0, contentLen);

				// Types 0 to 3 each have a callback; any other type produces only
				// onResponseReceived.
				if ((data[5] & 0xFF) == 0) {
					String filename = new String(bContent);
					mCallbacks.onCreateFitFile(filename);
				} else if ((data[5] & 0xFF) == 1) {
					mCallbacks.onWriteFitFile(bContent);
				} else if ((data[5] & 0xFF) == 2) {
					//Verfiy Checksum
					mCallbacks.onVerfiyChecksum();
				} else if ((data[5] & 0xFF) == 3) {
					//Transfer finished
					mCallbacks.onFinished();
				}
			}
		}
	}

	public void sendOTA(final byte[] buffer) {
		// Ignored when the OTA write characteristic was not found. A buffer sent while another is
		// still going out follows it in the same transfer.
		if(mOtaWriteCharacteristic != null && mOTAOutgoingBuffer != null) {
			mOTAOutgoingBuffer = LwParserUtils.byteMerge(mOTAOutgoingBuffer, buffer);
		} else if(mOtaWriteCharacteristic != null) {
			mOTAOutgoingBuffer = buffer;
			mOTABufferOffset = 0;
			writeOTAValue();
		}
	}

	/**
	 * Queues the next packet of up to 512 bytes from mOTABufferOffset, which then marks where the
	 * rest starts.
	 */
	private void writeOTAValue() {
		// With 1200 bytes and an offset of 1024, this sends 176 bytes; the offset then moves
		// before the write finishes, which is why the progress counts queued bytes.
		final int length = Math.min(mOTAOutgoingBuffer.length - mOTABufferOffset, MAX_PACKET_SIZE);
		enqueue(Request.newWriteRequest(mOtaWriteCharacteristic, mOTAOutgoingBuffer, mOTABufferOffset, length));
		mOTABufferOffset += length;
	}
}
