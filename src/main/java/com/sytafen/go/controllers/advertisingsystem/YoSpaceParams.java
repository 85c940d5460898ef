/*
 * Retry counter carried across stream reopenings: starts at two, allowing retries while above
 * zero.
 */
package com.sytafen.go.controllers.advertisingsystem;

public class YoSpaceParams implements AdSystemParams {

    public static final int INITIAL_RETRIES = 2;
    private int mRemainingRetries = INITIAL_RETRIES;
    public void decreaseRetries() {
        mRemainingRetries--;
    }
    public boolean anyRetriesAvailable() {
        return mRemainingRetries > 0;
    }
}
