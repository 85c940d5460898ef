/*
 * Gson-mapped pair of a numeric media id and an agent string, both set at construction and
 * changeable afterwards through the setters.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

public class Statistics {

    @SerializedName("mediaId")
    private int mediaId;

    @SerializedName("agent")
    private String agent;

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public Statistics(int mediaId, String agent) {
        this.mediaId = mediaId;
        this.agent = agent;
    }
}
