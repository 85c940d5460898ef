/*
 * Response wrapper for a list of editorial items and their count.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EPGEditorialAdsContainer extends BaseResponse implements Serializable {
    /**
     * Starts as an empty list; setEPGEditorials replaces the reference with whatever is passed,
     * including null.
     */
    @SerializedName("data")
    List<EPGEditorial> mEPGEditorials = new ArrayList<>();

    @SerializedName("count")
    Integer count;


    public List<EPGEditorial> getEPGEditorials() {
        return mEPGEditorials;
    }

    public void setEPGEditorials(List<EPGEditorial> EPGEditorials) {
        this.mEPGEditorials = EPGEditorials;
    }

    /**
     * Raw Integer, so it is null when no count was mapped.
     */
    public Integer getCount() {
        return count;
    }
}
