/*
 * Describes one image variant: where to fetch it, its size label as text and its width in pixels,
 * all read from JSON.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image url with its size label (e.g. "245x138") and pixel width.
 */
public class Image implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("size")
    private String size;

    /**
     * A primitive int, so a missing width key leaves it at 0 rather than null.
     */
    @SerializedName("width")
    private int width;

    public Image() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
