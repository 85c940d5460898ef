package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A link to open the media outside the app; type names the platform (e.g. "android").
 */
public class ExternalLinks implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("href")
    private String href;

    public ExternalLinks() {
    }

    public String getType() {
        return type;
    }

    public String getHref() {
        return href;
    }
}
