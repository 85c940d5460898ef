package com.sytafen.go.data.model.cms;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.custom.ExtraData;
import com.sytafen.go.data.model.ComponentData;
import com.sytafen.go.data.model.cms.base.BaseComponent;

import java.util.List;

/**
 * A CMS page component. type is "menu", "filter" or "custom"; data names the menu or filter it
 * shows; tags steer display ("display-vertical", "on-now", domains to hide on); placeholder names
 * the slot a custom component fills. fullscreen is set in the app for the fullscreen list.
 */
public class Component extends BaseComponent {

    @SerializedName("type")
    private String type;

    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("data")
    private ComponentData data;

    @SerializedName("extraData")
    private ExtraData extraData;

    @SerializedName("placeholder")
    private String placeholder;

    @SerializedName("title")
    private String title;

    private boolean fullscreen;

    public Component() {
    }

    public String getType() {
        return type;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public ComponentData getData() {
        return data;
    }

    public void setData(ComponentData data) {
        this.data = data;
    }

    /**
     * Never null, so the page size getters can always be asked.
     */
    public ExtraData getExtraData() {
        return extraData != null ? extraData : new ExtraData();
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
