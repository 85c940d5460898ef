/*
 * Holds the list of content providers read from the "data" key of a response, plus a flag telling
 * whether this instance was served offline. The list stays null when the key is absent, and the
 * flag is read and written only through the OfflineData methods.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.interfaces.OfflineData;

import java.util.List;

/**
 * Content providers response, with an offline flag for locally served data.
 */
public class ContentProviders extends BaseResponse implements OfflineData {

    @SerializedName("data")
    private List<ContentProvider> contentProviders;

    /**
     * Starts false after parsing; only setIsOffline changes it in this class.
     */
    private boolean offline;

    public ContentProviders() {
    }

    public List<ContentProvider> getContentProviders() {
        return contentProviders;
    }

    public void setContentProviders(List<ContentProvider> contentProviders) {
        this.contentProviders = contentProviders;
    }

    @Override
    public void setIsOffline(boolean isOffline) {
        offline = isOffline;
    }

    @Override
    public boolean isOffline() {
        return offline;
    }
}
