/*
 * Carries one bookmark read from JSON: playback position, asset id and type, last watch time and a
 * finished flag, exposed only through getters.
 */
package com.sytafen.go.data.rest;

import com.google.gson.annotations.SerializedName;

/**
 * Data Transfer Object for bookmark JSON deserialization
 */
public class BookmarkDTO {
    /**
     * Gson fills these package-private fields by the annotated keys. A key missing from the JSON
     * leaves the default: 0 for the longs, null for the strings, false for finished.
     */
    @SerializedName("currentPosition")
    long currentPosition;
    @SerializedName("assetId")
    String assetId;
    @SerializedName("assetType")
    String assetType;
    @SerializedName("lastWatchTime")
    long lastWatchTime;
    @SerializedName("finished")
    boolean finished;

    public long getCurrentPosition() {
        return currentPosition;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetType() {
        return assetType;
    }

    public long getLastWatchTime() {
        return lastWatchTime;
    }

    public boolean isFinished() {
        return finished;
    }
}
