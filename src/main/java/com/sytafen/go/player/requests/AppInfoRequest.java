package com.sytafen.go.player.requests;

/**
 * Put this to device to tell it this app.
 */

public class AppInfoRequest {
    /**
     * The constructor always overwrites this, so the false default never reaches the device.
     */
    public String request = "APP_INFO";
    public String domain;
    public boolean CATsupported = false;

    public AppInfoRequest(String domain, boolean catEnabled) {
        this.domain = domain;
        CATsupported =catEnabled;
    }
}
