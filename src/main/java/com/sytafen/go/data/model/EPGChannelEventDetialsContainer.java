/*
 * Response wrapper for an array of channel-with-events entries and a count, with a list accessor
 * that never returns null.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EPGChannelEventDetialsContainer extends BaseResponse implements Serializable {

    @SerializedName("data")
    EPGChannelEventDetials[] mEPGChannelEventDetialsList;

    @SerializedName("count")
    Integer count;

    public EPGChannelEventDetials[] getEPGChannelEventDetialsList() {
        return mEPGChannelEventDetialsList;
    }

    /**
     * Returns the raw Integer, so a missing count gives null here, unlike EPGChannelContainer and
     * EPGEventList, which return 0.
     */
    public Integer getCount() {
        return count;
    }

    /**
     * A null or empty array yields a new empty ArrayList; otherwise a fixed-size view backed by
     * the array is returned, so calling set on it writes through to the array.
     */
    public List<EPGChannelEventDetials> getEPGChannelsList(){
        if (mEPGChannelEventDetialsList != null && mEPGChannelEventDetialsList.length > 0){
            return Arrays.asList(mEPGChannelEventDetialsList);
        }
        return new ArrayList<>();
    }

    public void setEPGChannelEventDetialsList(EPGChannelEventDetials[] mEPGChannelEventDetialsList) {
        this.mEPGChannelEventDetialsList = mEPGChannelEventDetialsList;
    }
}
