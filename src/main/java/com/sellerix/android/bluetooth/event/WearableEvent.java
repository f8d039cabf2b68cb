/*
 * Event that carries one of three things, chosen by constructor: a Bluetooth device, a sync stage
 * or a find-me status. It also carries an optional message and data payload, and the getters for
 * the two values not set return null.
 */
package com.sellerix.android.bluetooth.event;

import android.bluetooth.BluetoothDevice;

public class WearableEvent {
    public enum SyncState {
        SYNC_COMMON_INFO,
        SYNC_TOTAL_STEPS,
        SYNC_DETAIL_STEPS,
        SYNC_SLEEP,
        SYNC_HEARTRATE,
        SYNC_SPORT,
        SYNC_END,
        CHECK_FIRMWARE
    }

    public enum FindingState {
        FIND_ME_STATUS_DISABLED,
        FIND_ME_STATUS_NORMAL,
        FIND_ME_STATUS_USING
    }

    private BluetoothDevice mDevice;
    private SyncState mSyncState;
    private FindingState mFindingState;
    private String mMessage;
    private Object mData;

    public WearableEvent(BluetoothDevice device) {
        mDevice = device;
    }
    public WearableEvent(SyncState state) {
        mSyncState = state;
    }
    public WearableEvent(FindingState state) {
        mFindingState = state;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public SyncState getSyncState() {
        return mSyncState;
    }
    public FindingState getFindingState() {
        return mFindingState;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
    public String getMessage() {
        return mMessage;
    }

    /**
     * The payload is typed as Object, so a reader must cast it to whatever type the sender stored.
     */
    public void setData(Object data){
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
