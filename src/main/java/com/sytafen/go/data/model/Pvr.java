/*
 * Describes a recorder box by its id, display name and reachability, all read from JSON, with
 * setters for updating them locally.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A personal video recorder (set-top box) of the household; only online ones can record.
 */
public class Pvr implements Serializable {

    @SerializedName("pvrId")
    private String pvrId;

    @SerializedName("name")
    private String name;

    /**
     * A primitive boolean, so a missing online key reads as false, the same as an offline box.
     */
    @SerializedName("online")
    private boolean online;

    public Pvr() {
    }

    public String getPvrId() {
        return pvrId;
    }

    public void setPvrId(String pvrId) {
        this.pvrId = pvrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
