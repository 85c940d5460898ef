/*
 * Defines how a download can end, each outcome with a numeric code and a readable message, and
 * converts a DownloadStatusEnums value into one of them. Codes below 500 (0, 10, 20) are
 * non-failure endings, while 500 and above are failures, with the specific limits placed from 510
 * to 550.
 */
package com.sytafen.go.data.custom.mixpanel;

import com.sytafen.go.data.custom.DownloadStatusEnums;

public enum MixDownloadEndedStatus {

    SUCCESS(0, "Download successful"),
    PAUSED(10, "Download paused by app"),
    CANCELED(20, "Download canceled by user"),
    FAILED(500, "Download failed"),
    ASSET_DEVICE_LIMIT(510, "Download failed - Asset device limit"),
    PROVIDER_LIMIT(520, "Download failed - Provider limit"),
    ASSET_LIMIT(530, "Download failed - Asset limit"),
    DEVICE_LIMIT(540, "Download failed - Device limit"),
    STORAGE_FAILED(550, "Download failed - Device memory limit");

    private int mCode;
    private String mMessage;

    MixDownloadEndedStatus(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Only five source values map to specific failures, and any other value returns FAILED, so
     * SUCCESS, PAUSED and CANCELED are never produced here. A null argument throws
     * NullPointerException, because it is a switch on an enum.
     */
    public static MixDownloadEndedStatus fromDownloadStatus(DownloadStatusEnums downloadStatusEnums){
        switch (downloadStatusEnums) {
            case DM_ASSET_DEVICE_LIMIT:
                return ASSET_DEVICE_LIMIT;
            case DM_PROVIDER_LIMIT:
                return PROVIDER_LIMIT;
            case DM_ASSET_LIMIT:
                return ASSET_LIMIT;
            case DM_DEVICE_LIMIT:
                return DEVICE_LIMIT;
            case NO_ENOUGHT_SPACE:
                return STORAGE_FAILED;

            default:
                return FAILED;
        }
    }
}
