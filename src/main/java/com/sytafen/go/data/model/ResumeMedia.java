/*
 * Holds the resume state of one media item: its id, the playback position and whether it was
 * watched to the end, read from JSON by Gson. The position is boxed and stays null when it is
 * absent.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResumeMedia implements Serializable {

    @SerializedName("id")
    private String mId;

    @SerializedName("position")
    private Long mPosition;

    @SerializedName("finished")
    private boolean mFinished;

    public String getId() { return mId; }

    public Long getPosition() { return mPosition; }

    public boolean isFinished() { return mFinished; }

    public void setPosition(Long position) { mPosition = position; }

    public void setId(String id) { this.mId = id; }

    public void setFinished(boolean finished) { this.mFinished = finished; }
}
