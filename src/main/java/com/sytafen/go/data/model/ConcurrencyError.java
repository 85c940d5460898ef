/*
 * Maps a JSON error body with httpCode, errorCode, errorMessage and displayMessage, and exposes it
 * through ConcurrencyErrorBase by aliasing. getCode returns the HTTP code, getDescription returns
 * the display message and getMessage returns the error message.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.player.concurrency.ConcurrencyErrorBase;
import com.google.gson.annotations.SerializedName;

public class ConcurrencyError implements ConcurrencyErrorBase {

    @Override
    public Integer getCode() {
        return getHttpCode();
    }

    @Override
    public String getDescription() {
        return getDisplayMessage();
    }

    @Override
    public String getMessage() {
        return getErrorMessage();
    }

    public enum ConcurrencyErrorCodes{
        CONCURRENCY_STREAM_LIMIT_BREACHED
    }

    /**
     * Primitive int, so an absent httpCode reads as 0, and getCode always returns a non-null boxed
     * Integer.
     */
    @SerializedName("httpCode")
    int httpCode;

    /**
     * Gson matches the JSON string to a constant by name. A value with no matching constant leaves
     * this field null.
     */
    @SerializedName("errorCode")
    ConcurrencyErrorCodes errorCode;

    @SerializedName("errorMessage")
    String errorMessage;

    @SerializedName("displayMessage")
    String displayMessage;

    public int getHttpCode() {
        return httpCode;
    }

    public ConcurrencyErrorCodes getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
