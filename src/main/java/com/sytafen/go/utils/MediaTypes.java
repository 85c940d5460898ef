/*
 * Media categories whose toString gives the lowercase string, such as LIVE giving "live".
 */
package com.sytafen.go.utils;

public enum MediaTypes {
    CATCHUP("catchup"),
    LIVE("live"),
    EPG("epg");

    String type;

    MediaTypes(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return this.type;
    }
}
