/*
 * Gson-filled reply to a license request; only the license string is exposed to callers.
 */
package com.sytafen.go.data.model.license;

import com.google.gson.annotations.SerializedName;

public class License {
    @SerializedName("status")
    private String status;

    @SerializedName("license")
    private String license;

    public String getLicense() {
        return license;
    }

}
