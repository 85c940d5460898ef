package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;

/**
 * Answer to a pin check; a success status is all that counts, the body carries nothing.
 */
public class PinResponse extends BaseResponse {

    public PinResponse() {
    }
}
