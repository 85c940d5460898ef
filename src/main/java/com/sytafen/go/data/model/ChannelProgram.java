/*
 * Models one scheduled program mapped from JSON, whose start and end times come from its Details
 * object. compareTo orders programs by end time, so sorting a list places them in the order in
 * which each one ends.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelProgram implements Serializable, Comparable<ChannelProgram> {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String title;

    @SerializedName("details")
    private Details mDetails;

    @SerializedName("short_description")
    private String shortDescription;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("description")
    private Description description;

    @SerializedName("programId")
    private String programId;

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * Requires a non-null description object, since the call goes straight through it.
     */
    public String getLongDescription() {
        return description.getLongDescription();
    }

    /**
     * Returns epoch milliseconds taken from the Details start Date. It needs both mDetails and its
     * start date to be present.
     */
    public long getTimestampStart() {
        return mDetails.getEventStart().getTime();
    }

    public long getTimestampEnd() {
        return mDetails.getEventEnd().getTime();
    }

    public Description getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    /**
     * Orders by end timestamp only. For example, a program ending at 1000 sorts before one ending
     * at 2000 whatever their start times. Two different programs with the same end compare as 0,
     * even though equals is not overridden.
     */
    @Override
    public int compareTo(ChannelProgram channelProgram) {
        return Long.valueOf(getTimestampEnd()).compareTo(Long.valueOf(channelProgram.getTimestampEnd()));
    }


    public Details getDetails() {

        return mDetails;
    }

    public String getProgramId() {
        return programId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
