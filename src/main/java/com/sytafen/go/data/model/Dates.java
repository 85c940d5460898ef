package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Publication window of a media; after unpublishDate the media is no longer available.
 */
public class Dates implements Serializable {

    @SerializedName("unpublishDate")
    private Date unpublishDate;

    public Dates() {
    }

    public Date getUnpublishDate() {
        return unpublishDate;
    }

    public void setUnpublishDate(Date unpublishDate) {
        this.unpublishDate = unpublishDate;
    }
}
