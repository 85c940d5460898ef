/*
 * Gson wrapper for the tvChannels array; the list starts empty, so getTvChannels is non-null when
 * the key is missing, unless a caller passes null to the setter.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TvChannelContainer {

    @SerializedName("tvChannels")
    @Expose
    private List<TvChannel> tvChannels = new ArrayList<TvChannel>();

    public List<TvChannel> getTvChannels() {
        return tvChannels;
    }

    public void setTvChannels(List<TvChannel> tvChannels) {
        this.tvChannels = tvChannels;
    }

}
