/*
 * Message whose JSON data array is mapped into stream entries, with the inherited type field
 * naming the message kind.
 */
package com.sytafen.go.data.custom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChromecastStreamList extends ChromecastGenericMessage implements Serializable {

    @SerializedName("data")
    private ChromecastStream[] chromecastStreams;

    /**
     * Returns the array itself, or null when the JSON had no data key.
     */
    public ChromecastStream[] getChromecastStreams() {
        return chromecastStreams;
    }


}
