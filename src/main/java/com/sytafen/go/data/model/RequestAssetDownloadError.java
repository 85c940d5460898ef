package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a refused download request: status names the limit hit (e.g. 102403), message is free
 * text that may hold the limit number.
 */
public class RequestAssetDownloadError implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    public RequestAssetDownloadError() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
