/*
 * Lists tooltip and download failure states, each paired with a fixed integer code that toInt
 * returns.
 */
package com.sytafen.go.utils;

public enum TooltipStatus {

    RENTAL_EXPIRES(0),
    DOWNLOAD_EXPIRES(1),
    DOWNLOAD_EXPIRED(2),
    FAIL_UNKNOW(3),
    FAIL_NO_SPACE(4),
    FAIL_NO_INTERNET(5),
    DM_UNKNOWN_FAIL(6),
    DM_ASSET_DEVICE_LIMIT(7),
    DM_PROVIDER_LIMIT(8),
    DM_ASSET_LIMIT(9),
    DM_DEVICE_LIMIT(10);

    /**
     * Codes run 0 to 10 in declaration order but are stored explicitly, so toInt does not read
     * ordinal.
     */
    int mStatus;

    TooltipStatus(int status) {
        mStatus = status;
    }

    public int toInt() {
        return mStatus;
    }
}
