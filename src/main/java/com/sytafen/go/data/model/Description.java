/*
 * Holds three lengths of description text for an item, each read from its own JSON key and each
 * possibly null. No getter falls back to another length, so a caller that picks one text must
 * handle null itself.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Long, medium and short description texts; each may be null.
 */
public class Description implements Serializable {

    /**
     * Null when the longDescription key is absent or null in the JSON.
     */
    @SerializedName("longDescription")
    private String longDescription;

    @SerializedName("mediumDescription")
    private String mediumDescription;

    @SerializedName("shortDescription")
    private String shortDescription;

    public Description() {
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getMediumDescription() {
        return mediumDescription;
    }

    public void setMediumDescription(String mediumDescription) {
        this.mediumDescription = mediumDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
