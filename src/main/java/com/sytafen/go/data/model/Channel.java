/*
 * Describes a channel that can act as a Filter with a checked state, mapped from the JSON keys id,
 * name, externalId and catchupChannel. Identity is the channel id alone: equals and hashCode
 * ignore the name and the checked state, so toggling the check mark leaves set or map membership
 * unchanged.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.custom.Filter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Channel implements Filter, Serializable {

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean bln) {
        checked = bln;
    }

    /**
     * This field is public as well as reachable through isChecked and setChecked, and it starts
     * unchecked.
     */
    public boolean checked = false;

    @SerializedName("id")
    String channelId;

    @SerializedName("name")
    String channelName;

    @SerializedName("externalId" )
    String externalId;

    @SerializedName("catchupChannel" )
    String catchupChannel;


    public String getChannelId() {
        return channelId;
    }

    public String getCatchupChannel() {
        return catchupChannel;
    }

    public String getExternalId() {
        return externalId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Channel channel = (Channel) o;

        return channelId != null ? channelId.equals(channel.channelId) : channel.channelId == null;

    }

    @Override
    public int hashCode() {
        return channelId != null ? channelId.hashCode() : 0;
    }

    @Override
    public String getName() {
        return channelName;
    }
}
