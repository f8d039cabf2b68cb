/*
 * Keeps one device in the local database. Reads return the first stored row. A save inserts when
 * the table is empty and otherwise overwrites that row. A delete clears the table.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.dao.SmartDeviceDao;
import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;
import com.sellerix.android.smartwatchlite.data.repository.datasource.DevicesDataSource;

import java.util.List;

import timber.log.Timber;

public class DeviceLocalDataSource extends LocalDataSource<SmartDevice, SmartDeviceDao> implements DevicesDataSource {

    @Override
    public void getMyDevice(@NonNull GetMyDeviceCallback callback) {
        // The query has no ordering, so if several rows exist, the one reported is whatever the
        // database lists first.
        List<SmartDevice> deviceList = getAll();

        if (deviceList == null || (deviceList != null && deviceList.isEmpty())) {
            callback.onDataNotAvailable();
        } else {
            callback.onDeviceLoaded(deviceList.get(0));
        }
    }

    @Override
    public void saveDevice(SmartDevice device) {
        List<SmartDevice> deviceList = getAll();

        if (deviceList == null || (deviceList != null && deviceList.isEmpty())) {
            long id = insert(device);
            Timber.d("Insert a new device: " + id);
        } else {
            Timber.d("Update the device: " + device.getAddress());

            // Reusing the stored row's id makes update overwrite that row instead of adding a
            // second device; e.g. if the stored id is 3, the incoming device is written to row 3.
            device.setId(deviceList.get(0).getId());
            update(device);
        }
    }

    @Override
    protected SmartDeviceDao getDao(){
        return mDaoSession.getSmartDeviceDao();
    }

    @Override
    public void deleteDevice(SmartDevice device) {
        this.deleteAll();
    }
}
