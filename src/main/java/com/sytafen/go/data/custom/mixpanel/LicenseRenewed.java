package com.sytafen.go.data.custom.mixpanel;

/**
 * Outcome of renewing the licence of a downloaded asset, as reported to analytics.
 */
public enum LicenseRenewed {

    SUCCESS(0, "Success"),
    FAILED(1, "Failed"),
    CONTENT_NOT_AVAILABLE(2, "Content not available");

    private final int code;

    private final String message;

    LicenseRenewed(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
