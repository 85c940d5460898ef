package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sport image url with its format key (see SportsImages.SportImageFormat).
 */
public class SportsImage implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("format")
    private String format;

    public SportsImage() {
    }

    public String getUrl() {
        return url;
    }

    public String getFormat() {
        return format;
    }
}
