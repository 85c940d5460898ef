/*
 * Groups a channel's numeric id, external id, name and program array from JSON, together with a
 * Media reference that is attached afterwards through setOriginMedia.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelMedia implements IMedia, Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("externalId")
    private String externalId;

    @SerializedName("name")
    private String channelName;

    @SerializedName("data")
    private ChannelProgram[] programs;

    private Media originMedia;

    public void setOriginMedia(Media originMedia) {
        this.originMedia = originMedia;
    }

    public int getId() {
        return id;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getChannelName() {
        return channelName;
    }

    public ChannelProgram[] getPrograms() {
        return programs;
    }

    public void setPrograms(ChannelProgram[] programs) {
        this.programs = programs;
    }

    public Media getOriginMedia() {
        return originMedia;
    }

    /**
     * Copies the programs, external id, name and id from another instance onto this one and keeps
     * this object's originMedia. setPrograms stores the other instance's array reference, so both
     * objects then share the same array.
     */
    public void mergeWith(ChannelMedia media) {
        setPrograms(media.getPrograms());
        this.externalId = media.getExternalId();
        this.channelName = media.getChannelName();
        this.id = media.getId();
    }
}
