/*
 * Holds the nextUpdateInSec value. Gson fills it from JSON, or the constructor sets it directly.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

public class ConcurrencyResponseDTO {

    @SerializedName("nextUpdateInSec")
    private int nextUpdateInSec;

    public ConcurrencyResponseDTO(int nextUpdateInSec) {
        this.nextUpdateInSec = nextUpdateInSec;
    }

    public int getNextUpdateInSec() {
        return nextUpdateInSec;
    }
}
