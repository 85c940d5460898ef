/*
 * Unchecked response exception carrying the Error model for a missing subscription.
 */
package com.sytafen.go.data.rest.exceptions;

import com.sytafen.go.data.model.Error;
import com.sytafen.go.data.rest.exceptions.base.BaseResponseException;

public class NoSubscriptionError extends BaseResponseException {
    public NoSubscriptionError(Error error) {
        super(error);
    }
}
