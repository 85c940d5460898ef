/*
 * Response wrapper for a list of guide events and a count, exposed to shared counting and
 * lock-checking code through EpgContainerCountable.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.data.model.interfaces.EPGLockable;
import com.sytafen.go.data.model.interfaces.EpgContainerCountable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EPGEventList extends BaseResponse implements EpgContainerCountable {

    @SerializedName("data")
    ArrayList<EPGEvent> mEPGEvents;

    @SerializedName("count")
    Integer count;

    public ArrayList<EPGEvent> getEPGEvents() {
        return mEPGEvents;
    }

    public void setEPGEvents(ArrayList<EPGEvent> matchs) {
        this.mEPGEvents = matchs;
    }

    @Override
    public Integer getCount() {
        // A missing count reads as 0 instead of null.
        return count != null ? count : 0;
    }

    @Override
    public List<? extends EPGLockable> getEpgItems() {
        // Returns the stored list itself, not a copy; it is null when no data was mapped or set.
        return this.getEPGEvents();
    }
}
