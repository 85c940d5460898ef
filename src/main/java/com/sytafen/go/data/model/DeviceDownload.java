/*
 * Describes a device's last download: device, platform, the last download date and a uuid, all
 * mapped by Gson. The constructor sets only the date and takes the uuid from CurrentDevice, so an
 * instance built through it has a null device and platform.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class DeviceDownload implements Serializable {

    @SerializedName("device")
    private String device;

    @SerializedName("platform")
    private String platform;

    @SerializedName("lastDownloadDate")
    private NoTimezoneDate lastDownloadDate;

    @SerializedName("uuid")
    private String uuid;

    public DeviceDownload(NoTimezoneDate lastDownloadDate) {
        this.lastDownloadDate = lastDownloadDate;
        uuid = new CurrentDevice().getUid();
    }

    public String getDevice() {
        return device;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * The stored value is a NoTimezoneDate but is handed out as its supertype Date.
     */
    public Date getLastDownloadDate() {
        return lastDownloadDate;
    }

    public String getUuid() {
        return uuid;
    }

}
