/*
 * Status codes stored with a detail object. hasErrors treats all except ADDED and RESUMED_DOWNLOAD
 * as errors.
 */
package com.sytafen.go.data.custom;

import java.io.Serializable;

public enum DownloadStatusEnums implements Serializable {
    ADDED,
    RESUMED_DOWNLOAD,
    DM_ASSET_DEVICE_LIMIT,
    DM_PROVIDER_LIMIT,
    DM_ASSET_LIMIT,
    DM_DEVICE_LIMIT,
    DM_UNKNOWN_ERROR,
    NO_INTERNET_CONNECTION,
    OPEN_MANIFEST_ERROR,
    DOWNLOAD_ERROR,
    NO_ENOUGHT_SPACE,
    RENEW_LICENSE_ERROR,
    GENERAL_ERROR
}
