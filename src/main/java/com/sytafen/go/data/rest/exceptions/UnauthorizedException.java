/*
 * Unchecked response exception carrying the Error model for an unauthorized response.
 */
package com.sytafen.go.data.rest.exceptions;

import com.sytafen.go.data.model.Error;
import com.sytafen.go.data.rest.exceptions.base.BaseResponseException;

public class UnauthorizedException extends BaseResponseException {
    public UnauthorizedException(Error error) {
        super(error);
    }
}
