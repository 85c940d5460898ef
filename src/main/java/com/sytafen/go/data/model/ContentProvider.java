/*
 * Content provider record mapped from JSON, with nested restrictions and a set of images. Every
 * field has a getter and a setter.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentProvider implements Serializable {

    /**
     * Boxed, so an id missing from JSON reads as null, although setId accepts only a primitive
     * int.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("internalName")
    private String internalName;
    /**
     * Boolean rather than boolean, so a missing key gives null and callers of getIsCatchup must
     * handle that case.
     */
    @SerializedName("isCatchup")
    private Boolean isCatchup;
    @SerializedName("restrictions")
    private Restrictions restrictions;
    @SerializedName("images")
    private ContentProviderImages images;

    public ContentProvider() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public Boolean getIsCatchup() {
        return isCatchup;
    }

    public void setIsCatchup(Boolean isCatchup) {
        this.isCatchup = isCatchup;
    }

    public Restrictions getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(Restrictions restrictions) {
        this.restrictions = restrictions;
    }

    public ContentProviderImages getImages() {
        return images;
    }

    public void setImages(ContentProviderImages images) {
        this.images = images;
    }

}
