/*
 * Holds the channel part of a recording's details as read by Gson: channel type, a nullable
 * in-home restriction flag and the channel image list. PvrRecording reads it to pick a channel
 * image by width and to fill the EPG channel, where a null in-home flag counts as false.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"WeakerAccess","unused"})
public class  PvrRecordingChannelDetails implements Serializable {
    @SerializedName("channelType")
    private String channelType;
    @SerializedName("inHomeRestriction")
    private Boolean inHomeRestriction;
    @SerializedName("channelImages")
    private List<Image> channelImages;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public Boolean isInHomeRestriction() {
        return inHomeRestriction;
    }

    public void setInHomeRestriction(Boolean inHomeRestriction) {
        this.inHomeRestriction = inHomeRestriction;
    }

    public List<Image> getChannelImages() {
        return channelImages;
    }

    public void setChannelImages(List<Image> channelImages) {
        this.channelImages = channelImages;
    }

}
