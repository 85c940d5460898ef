package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Start and end of an EPG event, a channel program or a recording. startTimeToDisplay is the
 * start the guide shows; without it the event start is shown.
 */
public class Details implements Serializable {

    @SerializedName("eventStart")
    private Date eventStart;

    @SerializedName("eventEnd")
    private Date eventEnd;

    @SerializedName("startTimeToDisplay")
    private Date startTimeToDisplay;

    public Details() {
    }

    public Date getEventStart() {
        return eventStart;
    }

    public void setEventStart(Date eventStart) {
        this.eventStart = eventStart;
    }

    public Date getEventEnd() {
        return eventEnd;
    }

    public void setEventEnd(Date eventEnd) {
        this.eventEnd = eventEnd;
    }

    public Date getStartTimeToDisplay() {
        return startTimeToDisplay != null ? startTimeToDisplay : eventStart;
    }

    public void setStartTimeToDisplay(Date startTimeToDisplay) {
        this.startTimeToDisplay = startTimeToDisplay;
    }
}
