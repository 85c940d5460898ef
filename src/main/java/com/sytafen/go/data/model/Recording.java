/*
 * Holds the recording state attached to an EPG event: recording id, series flag, delete lock and
 * start time. It is filled by PvrRecording.getEpgEvent or read from JSON by Gson.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.interfaces.EPGCoreEvent;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Recording model to hold information regarding a recording.
 */
@SuppressWarnings({"WeakerAccess","unused"})
public class Recording implements Serializable {

    @SerializedName("id")
    private Long id;

    @SerializedName("isSeries")
    private boolean isSeries;

    @SerializedName("deleteLock")
    private boolean deleteLock;

    @SerializedName("startDateTime")
    private Date startDateTime;

    public Long getId() {
        return id;
    }

    public boolean isDeleteLock() {
        return deleteLock;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    // True when the recording began at or before the event's start, compared in epoch
    // milliseconds. For example, a recording start of 20:00 against an event start of 20:00 gives
    // true, while a recording start of 20:05 gives false. Both dates must be non-null.
    public boolean isAvailableForEvent(EPGCoreEvent event) {
        return getStartDateTime().getTime() <= event.getEventStartDate().getTime();
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDeleteLock(boolean deleteLock) {
        this.deleteLock = deleteLock;
    }

    public void setSeries(boolean isSeries) {
        this.isSeries = isSeries;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }
}
