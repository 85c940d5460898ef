/*
 * Response whose status string is read from JSON; with no setter, only Gson fills it after the
 * no-argument constructor runs.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class Status extends BaseResponse {

    @SerializedName("status")
    private String status;

    public Status() {
    }

    public String getStatus() {
        return status;
    }

}
