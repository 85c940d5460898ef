package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An id of the item in an outside system, named by its source.
 */
public class ExternalId implements Serializable {

    @SerializedName("source")
    private String source;

    @SerializedName("id")
    private String id;

    public ExternalId() {
    }

    public String getSource() {
        return source;
    }

    public String getId() {
        return id;
    }
}
