/*
 * Key/value pair filled by Gson, the key from the JSON field name and the value from translation;
 * there are no setters.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Translation implements Serializable {

    @SerializedName("name")
    private String key;

    @SerializedName("translation")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
