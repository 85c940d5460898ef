/*
 * Gson-mapped list of translations with its count, plus an offline flag that OfflineData callers
 * set after loading.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.interfaces.OfflineData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TranslationContainer implements Serializable, OfflineData {

    /**
     * Starts as an empty list, so it is not null when the JSON omits data.
     */
    @SerializedName("data")
    private List<Translation> translation = new ArrayList<>();

    /**
     * Boxed, so it stays null when count is absent.
     */
    @SerializedName("count")
    private Integer count;

    @SerializedName("offline")
    private boolean offline;

    public List<Translation> getTranslation() {
        return translation;
    }

    public Integer getCount() {
        return count;
    }

    @Override
    public void setIsOffline(boolean isOffline) {
        this.offline = isOffline;
    }

    @Override
    public boolean isOffline() {
        return this.offline;
    }
}
