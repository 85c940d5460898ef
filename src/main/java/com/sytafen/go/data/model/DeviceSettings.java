/*
 * Holds settings from a server response: shop, DRM and PlayReady URLs and a Restrictions object,
 * plus the offline flag required by OfflineData. Every accessor reads or writes its field
 * directly, with no checks or defaults, so a key missing from the JSON leaves its field null.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.interfaces.OfflineData;
import com.google.gson.annotations.SerializedName;

public class DeviceSettings extends BaseResponse implements OfflineData {

    @SerializedName("shopUrl")
    private String shopUrl;

    @SerializedName("drm2Url")
    private String drm2Url;

    @SerializedName("playReadyUrl")
    private String playReadyUrl;

    @SerializedName("restrictions")
    private Restrictions restrictions;

    /**
     * Has no SerializedName annotation and starts as false; callers mark the instance through
     * setIsOffline.
     */
    private boolean offline;

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getDrm2Url() {
        return drm2Url;
    }

    public void setDrm2Url(String drm2Url) {
        this.drm2Url = drm2Url;
    }

    public String getPlayReadyUrl() {
        return playReadyUrl;
    }

    public void setPlayReadyUrl(String playReadyUrl) {
        this.playReadyUrl = playReadyUrl;
    }

    public Restrictions getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(Restrictions restrictions) {
        this.restrictions = restrictions;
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
