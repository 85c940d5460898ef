/*
 * Unchecked response exception carrying the server's Error model for an internal server failure.
 */
package com.sytafen.go.data.rest.exceptions;

import com.sytafen.go.data.model.Error;
import com.sytafen.go.data.rest.exceptions.base.BaseResponseException;

public class InternalServerErrorException extends BaseResponseException {
    public InternalServerErrorException(Error error) {
        super(error);
    }
}
