package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A device registered in the device manager. deviceDownload is filled in the app from the
 * download list; it is not part of the JSON.
 */
public class MyDevice implements Serializable {

    @SerializedName("uid")
    private String uid;

    @SerializedName("name")
    private String name;

    private transient DeviceDownload deviceDownload;

    public MyDevice() {
    }

    public MyDevice(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceDownload getDeviceDownload() {
        return deviceDownload;
    }

    public void setDeviceDownload(DeviceDownload deviceDownload) {
        this.deviceDownload = deviceDownload;
    }
}
