/*
 * Request body for storing a playback bookmark, built once through its constructor and serialized
 * by Gson under the annotated keys.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * JsonObject to set bookmark data
 */
@SuppressWarnings({"unused","WeakerAccess"})
public class SetBookmarkRequestDTO {
    @SerializedName("sessionId")
    String sessionId;
    @SerializedName("currentPosition")
    Long currentPosition;
    @SerializedName("duration")
    Long duration;
    @SerializedName("assetId")
    String assetId;
    @SerializedName("assetType")
    String assetType;
    @SerializedName("contentProviderId")
    String contentProviderId;
    @SerializedName("deviceId")
    String deviceId;
    @SerializedName("deviceType")
    String deviceType;
    @SerializedName("inHome")
    boolean inHome;

    // Takes every field in declaration order. The Long values may be null, and by default Gson
    // leaves null fields out of the JSON.
    public SetBookmarkRequestDTO(String sessionId, Long currentPosition, Long duration, String assetId, String assetType, String contentProviderId, String deviceId, String deviceType, boolean inHome) {
        this.sessionId = sessionId;
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.assetId = assetId;
        this.assetType = assetType;
        this.contentProviderId = contentProviderId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.inHome = inHome;
    }
}
