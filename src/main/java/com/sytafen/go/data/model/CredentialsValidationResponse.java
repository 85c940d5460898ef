package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.base.BaseResponse;

/**
 * Answer to a password check before a purchase.
 */
public class CredentialsValidationResponse extends BaseResponse {

    @SerializedName("valid")
    private boolean valid;

    public CredentialsValidationResponse() {
    }

    public boolean isValid() {
        return valid;
    }
}
