/*
 * Plain holder for the device row that SmartDeviceDao stores: an id, four strings and sync_time,
 * with getters and setters that do no checking.
 */
package com.sellerix.android.smartwatchlite.data.entities;

/**
 * The paired watch.
 */
public class SmartDevice {

    private Long id;
    /**
     * The four String fields may be null; SmartDeviceDao stores a null as SQL NULL and reads it
     * back as null.
     */
    private String name;
    private String address;
    private String chipType;
    private String firmwareVersion;
    /**
     * Primitive, so it is never null, matching its NOT NULL column.
     */
    private long sync_time;

    public SmartDevice() {
    }

    /**
     * Argument order matches SmartDeviceDao.readEntity. The four String parameters are adjacent,
     * so swapping two of them compiles without warning.
     */
    public SmartDevice(Long id, String name, String address, String chipType, String firmwareVersion, long sync_time) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.chipType = chipType;
        this.firmwareVersion = firmwareVersion;
        this.sync_time = sync_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChipType() {
        return chipType;
    }

    public void setChipType(String chipType) {
        this.chipType = chipType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public long getSync_time() {
        return sync_time;
    }

    public void setSync_time(long sync_time) {
        this.sync_time = sync_time;
    }
}
