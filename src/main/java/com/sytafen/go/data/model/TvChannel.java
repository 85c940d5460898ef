/*
 * Serializable description of a TV channel: its name, advertising and measurement ids, advertising
 * system, cD channel id and an OttChannel, each bound to a JSON key by Gson.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TvChannel implements Serializable {

    public static final String YOSPACE_AD_SYSTEM = "YoSpace";

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("advertisingChannelId")
    @Expose
    private String advertisingChannelId;

    @SerializedName("advertisingSystem")
    @Expose
    private String advertisingSystem;

    @SerializedName("measurementChannelId")
    @Expose
    private String measurementChannelId;

    /**
     * The JSON key keeps the lowercase c of the field name, while the accessors are named
     * getCDChannelId and setCDChannelId.
     */
    @SerializedName("cDChannelId")
    @Expose
    private String cDChannelId;

    @SerializedName("ottChannel")
    @Expose
    private OttChannel ottChannel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdvertisingChannelId() {
        return advertisingChannelId;
    }

    public void setAdvertisingChannelId(String advertisingChannelId) {
        this.advertisingChannelId = advertisingChannelId;
    }

    public String getAdvertisingSystem() {
        return advertisingSystem;
    }

    public void setAdvertisingSystem(String advertisingSystem) {
        this.advertisingSystem = advertisingSystem;
    }

    public String getMeasurementChannelId() {
        return measurementChannelId;
    }

    public void setMeasurementChannelId(String measurementChannelId) {
        this.measurementChannelId = measurementChannelId;
    }

    public String getCDChannelId() {
        return cDChannelId;
    }

    public void setCDChannelId(String cDChannelId) {
        this.cDChannelId = cDChannelId;
    }

    public OttChannel getOttChannel() {
        return ottChannel;
    }

    public void setOttChannel(OttChannel ottChannel) {
        this.ottChannel = ottChannel;
    }
}
