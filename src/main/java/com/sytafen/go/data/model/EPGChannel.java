/*
 * Represents a guide channel, extending Channel with images, restrictions, a provider id, a type
 * string and the products attached to it. Its EPGLockable lock state comes only from the type
 * string. Two extra boolean flags, both false until set, record whether an offer update is
 * available and whether the channel is product locked.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.interfaces.EPGLockable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EPGChannel extends Channel implements EPGLockable {

    @SerializedName("images")
    private Images images;

    @SerializedName("restrictions")
    private Restrictions restrictions;

    @SerializedName("provider")
    private Integer providerId;

    @SerializedName("type")
    private String type;

    /**
     * Starts as an empty list, so a newly constructed channel returns a non-null product list.
     */
    @SerializedName("products")
    private List<UserProduct> userProducts = new ArrayList<>();

    private boolean availableToUpdateOffer = false;

    private boolean isProductLocked = false;

    public Images getImages() {
        return this.images;
    }

    public Integer getProviderId(){
        return providerId;
    }

    public Restrictions getRestrictions() {
        return restrictions;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setRestrictions(Restrictions restrictions) {
        this.restrictions = restrictions;
    }

    public String getType() {
        return type;
    }

    public List<UserProduct> getUserProducts() {
        return userProducts;
    }

    /**
     * Locked only when the type is exactly "epg"; a null type, or any other value including a
     * different case, counts as unlocked. This is separate from isProductLocked.
     */
    @Override
    public boolean isLocked() {
        return "epg".equals(getType());
    }

    public boolean isAvailableToUpdateOffer() {
        return availableToUpdateOffer;
    }

    public void setAvailableToUpdateOffer(boolean availableToUpdateOffer) {
        this.availableToUpdateOffer = availableToUpdateOffer;
    }

    public boolean isProductLocked() {
        return isProductLocked;
    }

    public void setProductLocked(boolean productLocked) {
        isProductLocked = productLocked;
    }
}
