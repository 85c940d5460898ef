/*
 * Unchecked base for the response exceptions, holding a replaceable Error model that handlers read
 * back through getError.
 */
package com.sytafen.go.data.rest.exceptions.base;

import com.sytafen.go.data.model.Error;

public class BaseResponseException extends RuntimeException {
    private Error mError;

    public BaseResponseException(Error error) {
        mError = error;
    }

    public Error getError() {
        return mError;
    }

    public void setError(Error error) {
        mError = error;
    }
}
