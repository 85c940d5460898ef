package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * Channels query response read as filter channels. The list is null when the "data" key is absent.
 */
public class ChannelsContainer extends BaseResponse {

    @SerializedName("data")
    private ArrayList<Channel> channels;

    public ChannelsContainer() {
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }
}
