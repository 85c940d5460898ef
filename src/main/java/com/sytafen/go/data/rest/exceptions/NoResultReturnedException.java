/*
 * Unchecked response exception carrying the Error model when a request returned no result.
 */
package com.sytafen.go.data.rest.exceptions;

import com.sytafen.go.data.model.Error;
import com.sytafen.go.data.rest.exceptions.base.BaseResponseException;

public class NoResultReturnedException extends BaseResponseException {
    public NoResultReturnedException(Error error) {
        super(error);
    }
}
