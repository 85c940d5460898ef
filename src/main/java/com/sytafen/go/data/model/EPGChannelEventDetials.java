/*
 * Holds one channel together with its list of guide events and the products tied to that channel.
 * Lock state comes from the type string. Two boolean flags, false until set, record whether an
 * offer update is available and whether the entry is product locked.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.interfaces.EPGLockable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EPGChannelEventDetials implements Serializable, EPGLockable {

    @SerializedName("externalId")
    private String externalId;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("images")
    private Images images;

    /**
     * Mapped from the "data" key and null when that key is absent; setEvents stores the given list
     * reference as it is.
     */
    @SerializedName("data")
    private List<EPGEvent> events;

    /**
     * Starts empty, so getUserProducts returns a list rather than null on a newly built instance.
     */
    @SerializedName("products")
    private List<UserProduct> userProducts = new ArrayList<>();

    private boolean availableToUpdateOffer = false;

    private boolean isProductLocked = false;

    public String getExternalId() {
        return externalId;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<EPGEvent> getEvents() {
        return events;
    }

    public void setEvents(List<EPGEvent> events) {
        this.events = events;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Images getImages() {
        return images;
    }

    /**
     * True only for a type exactly equal to "epg"; a null type or any other value gives false.
     */
    @Override
    public boolean isLocked() {
        return "epg".equals(type);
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

    public List<UserProduct> getUserProducts() {
        return userProducts;
    }
}
