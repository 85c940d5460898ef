/*
 * Wraps a page of guide channels and its count from a response, exposing the channels as an array,
 * as a list, or as EPGLockable items for code that works through EpgContainerCountable.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.interfaces.EPGLockable;
import com.sytafen.go.data.model.interfaces.EpgContainerCountable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EPGChannelContainer implements EpgContainerCountable {

    @SerializedName("data")
    EPGChannel[] mEPGChannels;

    @SerializedName("count")
    Integer count;

    public EPGChannel[] getEPGChannels() {
        return mEPGChannels;
    }

    public void setEPGChannels(EPGChannel[] matchs) {
        this.mEPGChannels = matchs;
    }

    @Override
    public Integer getCount() {
        // A missing count reads as 0 instead of null.
        return count != null ? count : 0;
    }

    /**
     * Returns a fixed-size list backed by the array when it has elements, and a new empty
     * ArrayList otherwise, so adding items works only in the empty case.
     */
    public List<EPGChannel> getEPGChannelsList(){
        if (mEPGChannels != null && mEPGChannels.length > 0){
            return Arrays.asList(mEPGChannels);
        }
        return new ArrayList<>();
    }

    @Override
    public List<? extends EPGLockable> getEpgItems() {
        // Wraps the array directly with no null check, so the data array must be set before this
        // is called.
        return Arrays.asList(this.mEPGChannels);
    }
}
