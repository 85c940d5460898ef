/*
 * Groups a provider's images under fixed JSON keys, one ContentProviderImage per key. Each field
 * is null when its key is missing from the response. The getters and setters read and write the
 * fields directly, so callers must check for null before reading a URL.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentProviderImages implements Serializable {

    /**
     * The JSON key names must match the response exactly, including case and the size-like
     * suffixes. A key that differs is silently skipped by Gson, and its field stays null.
     */
    @SerializedName("ipad_contentprovider_0x0")
    private ContentProviderImage ipadContentProvider;
    @SerializedName("ipad_live_122x62")
    private ContentProviderImage ipadLive;
    @SerializedName("STB_big_logo")
    private ContentProviderImage bigLogo;
    @SerializedName("STB_cover_logo")
    private ContentProviderImage coverLogo;
    @SerializedName("WEB_provider_logo_large")
    private ContentProviderImage webProviderLogoLarge;
    @SerializedName("WEB_provider_logo_small")
    private ContentProviderImage webProviderLogoSmall;

    public ContentProviderImage getIpadContentProvider() {
        return ipadContentProvider;
    }

    public void setIpadContentProvider(ContentProviderImage ipadContentProvider) {
        this.ipadContentProvider = ipadContentProvider;
    }

    public ContentProviderImage getIpadLive() {
        return ipadLive;
    }

    public void setIpadLive(ContentProviderImage ipadLive) {
        this.ipadLive = ipadLive;
    }

    public ContentProviderImage getBigLogo() {
        return bigLogo;
    }

    public void setBigLogo(ContentProviderImage bigLogo) {
        this.bigLogo = bigLogo;
    }

    public ContentProviderImage getCoverLogo() {
        return coverLogo;
    }

    public void setCoverLogo(ContentProviderImage coverLogo) {
        this.coverLogo = coverLogo;
    }

    public ContentProviderImage getWebProviderLogoLarge() {
        return webProviderLogoLarge;
    }

    public void setWebProviderLogoLarge(ContentProviderImage webProviderLogoLarge) {
        this.webProviderLogoLarge = webProviderLogoLarge;
    }

    public ContentProviderImage getWebProviderLogoSmall() {
        return webProviderLogoSmall;
    }

    public void setWebProviderLogoSmall(ContentProviderImage webProviderLogoSmall) {
        this.webProviderLogoSmall = webProviderLogoSmall;
    }

    /**
     * Returns the same ipadLive object that is mapped from "ipad_live_122x62", not a separate
     * image. Calling setIpadLive therefore changes what both getters return.
     */
    public ContentProviderImage getIpadContentProviderCatchup() {
        return ipadLive;
    }

}
