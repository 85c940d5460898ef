package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentProviderImage implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return (url!=null) ? url.replace("http://", "https://") : null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
