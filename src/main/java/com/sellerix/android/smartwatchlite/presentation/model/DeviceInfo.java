/*
 * Converts a stored SmartDevice into display text and back. fromEntity copies the address, name,
 * chip type and firmware version and turns the stored sync time into a label. toEntity copies the
 * same four fields back and stamps the current clock as the sync time, because the label is never
 * parsed back.
 */
package com.sellerix.android.smartwatchlite.presentation.model;

import android.content.Context;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;

public class DeviceInfo {

    private String mAddress;
    private String mName;
    private String mChipType;
    private String mFirmwareVersion;
    /**
     * Holds display text only. It is set by fromEntity and has no setter, so an instance built
     * directly keeps it null.
     */
    private String mSyncTime;

    public static DeviceInfo fromEntity(Context context, SmartDevice smartDevice) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.mAddress = smartDevice.getAddress();
        deviceInfo.mName = smartDevice.getName();
        deviceInfo.mChipType = smartDevice.getChipType();
        deviceInfo.mFirmwareVersion = smartDevice.getFirmwareVersion();
        // The stored sync value becomes a DateTime in the default time zone, so whether it falls
        // on today is judged on the device's local date.
        DateTime syncTime = new DateTime(smartDevice.getSync_time());
        // A sync made today shows the localized today label followed by the time, for example the
        // label plus 14:05:09. A sync on any other day shows year-month-day and then the time.
        if (DateUtils.isToday(syncTime)) {
            deviceInfo.mSyncTime = context.getString(R.string.today) + " " + syncTime.toString("HH:mm:ss");
        } else {
            deviceInfo.mSyncTime = syncTime.toString("yyyy-MM-dd HH:mm:ss");
        }
        return deviceInfo;
    }

    public static SmartDevice toEntity(DeviceInfo deviceInfo) {
        SmartDevice smartDevice = new SmartDevice();
        smartDevice.setAddress(deviceInfo.getAddress());
        smartDevice.setName(deviceInfo.getName());
        smartDevice.setChipType(deviceInfo.getChipType());
        smartDevice.setFirmwareVersion(deviceInfo.getFirmwareVersion());
        // The sync time is the moment of conversion, not anything read from mSyncTime.
        smartDevice.setSync_time(System.currentTimeMillis());
        return smartDevice;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getChipType() {
        return mChipType;
    }

    public void setChipType(String chipType) {
        this.mChipType = chipType;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.mFirmwareVersion = firmwareVersion;
    }

    public String getSyncTime() {
        return mSyncTime;
    }

}
