package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;

/**
 * Error body carried by the response exceptions; it holds nothing the app reads.
 */
public class Error extends BaseResponse {

    public Error() {
    }
}
