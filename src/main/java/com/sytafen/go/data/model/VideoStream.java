/*
 * Holds one stream's id, url, MIME type and DRM parameters. Gson fills it through the no-arg
 * constructor, or code builds it directly with the four-argument one.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A playable stream. type is the MIME type (video/x-ms-ism(l), application/dash+xml or
 * application/x-mpegURL); drmParams are handed to the DRM agent.
 */
public class VideoStream implements Serializable {

    /**
     * A primitive int, so a missing id key reads as 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("url")
    private String url;

    @SerializedName("type")
    private String type;

    @SerializedName("drmParams")
    private String drmParams;

    public VideoStream() {
    }

    public VideoStream(int id, String url, String type, String drmParams) {
        this.id = id;
        this.url = url;
        this.type = type;
        this.drmParams = drmParams;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This is the only setter, so url can be replaced after parsing while id, type and drmParams
     * keep their first values.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getDrmParams() {
        return drmParams;
    }
}
