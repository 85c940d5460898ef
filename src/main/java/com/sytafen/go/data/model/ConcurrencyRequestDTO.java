/*
 * Request body that Gson serializes under the key names shown. It has no getters or setters, so
 * within this class its values are set only by the constructor.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

public class ConcurrencyRequestDTO {

    @SerializedName("assetId")
    String assetId;

    @SerializedName("contentProviderId")
    String contentProviderId;

    @SerializedName("deviceId")
    String deviceId;

    @SerializedName("deviceType")
    String deviceType;

    @SerializedName("inHome")
    boolean inHome;

    public ConcurrencyRequestDTO(String assetId, String contentProviderId, String deviceId, String deviceType, boolean inHome) {
        this.assetId = assetId;
        this.contentProviderId = contentProviderId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.inHome = inHome;
    }
}
