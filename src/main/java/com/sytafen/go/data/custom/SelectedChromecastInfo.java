/*
 * Gson maps the JSON key "data" to selectedId; the getter returns null when that key was absent.
 */
package com.sytafen.go.data.custom;

import com.google.gson.annotations.SerializedName;

public class SelectedChromecastInfo {
    @SerializedName("data")
    private Integer selectedId;

    public Integer getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
