package com.sellerix.android.smartwatchlite.presentation.bluetoothmanager;

import android.content.Context;

public class LwBluetoothManager {
    /**
     * Created lazily by getInstance and kept for the whole process.
     */
    private static LwBluetoothManager INSTANCE = null;

    private IWearable mWearableHelper;

    private LwBluetoothManager() {
    }

    public static LwBluetoothManager getInstance(){
        if(INSTANCE == null){
            INSTANCE = new LwBluetoothManager();
        }
        return INSTANCE;
    }

    /**
     * Every call asks the factory for a new helper and replaces the stored one.
     */
    public IWearable init(Context context, String deviceName) {
        mWearableHelper = WearableHelperFactory.getInstance(context, deviceName);
        return mWearableHelper;
    }

    /**
     * Returns null until init has run.
     */
    public IWearable getWearableHelper() {
        return mWearableHelper;
    }
}
