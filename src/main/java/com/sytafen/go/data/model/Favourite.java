/*
 * Carries the favourite flag of a response, alongside the BaseResponse fields.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class Favourite extends BaseResponse {

    /**
     * This is a boxed Boolean, so getFavourite returns null when the key is missing, and callers
     * must check before unboxing it.
     */
    @SerializedName("favourite")
    private Boolean favourite;

    public Boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
