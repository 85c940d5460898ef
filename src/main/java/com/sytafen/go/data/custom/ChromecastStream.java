/*
 * Gson-mapped stream entry that carries a numeric id, a selected flag and a language text, exposed
 * through getters only.
 */
package com.sytafen.go.data.custom;

import com.google.gson.annotations.SerializedName;

public class ChromecastStream {
    @SerializedName("id")
    private int id;
    @SerializedName("selected")
    private boolean isSelected;

    @SerializedName("language")
    private String language;

    public String getLanguage() {
        return language;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
