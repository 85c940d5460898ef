/*
 * Base message mapped by Gson from a JSON object, with its type text exposed as an enum.
 */
package com.sytafen.go.data.custom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChromecastGenericMessage implements Serializable {
    @SerializedName("type")
    String type;


    /**
     * Converts the type text by exact, case-sensitive name match. Null or unrecognised text yields
     * UNKNOWN, so valueOf is never reached with a bad name and cannot throw.
     */
    public ChromecastMessageType getType() {


        for (ChromecastMessageType chromecastMessageType : ChromecastMessageType.values()) {
            if (chromecastMessageType.name().equals(type)) {
                return ChromecastMessageType.valueOf(type);
            }
        }
        return ChromecastMessageType.UNKNOWN;
    }
}
