package com.sytafen.go.data.model.cms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A genre of a sport event; toString gives the name, which the genre info text prints.
 */
public class SportGenre implements Serializable {

    @SerializedName("name")
    private String name;

    public SportGenre() {
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
