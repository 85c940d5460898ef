/*
 * Unchecked response exception carrying the Error model for a not-logged-in splash screen state.
 */
package com.sytafen.go.data.rest.exceptions;

import com.sytafen.go.data.model.Error;
import com.sytafen.go.data.rest.exceptions.base.BaseResponseException;

public class NotSplashscreenLoggedException extends BaseResponseException {
    public NotSplashscreenLoggedException(Error error) {
        super(error);
    }
}
