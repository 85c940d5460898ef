package com.sytafen.go.data.model.cms;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.SportsImages;

import java.io.Serializable;
import java.util.List;

/**
 * A CMS menu (top menu or highlights) and, recursively, its items. Each item carries its title,
 * tags, images and the actions run on it. Menus are used as map keys, so equality covers title,
 * tags, actions and items.
 */
public class Menu implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("actions")
    private List<Action> actions;

    @SerializedName("items")
    private List<Menu> items;

    @SerializedName("images")
    private SportsImages images;

    public Menu() {
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Action> getActions() {
        return actions;
    }

    public List<Menu> getItems() {
        return items;
    }

    public SportsImages getImages() {
        return images;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Menu menu = (Menu) o;
        return (title != null ? title.equals(menu.title) : menu.title == null)
                && (tags != null ? tags.equals(menu.tags) : menu.tags == null)
                && (actions != null ? actions.equals(menu.actions) : menu.actions == null)
                && (items != null ? items.equals(menu.items) : menu.items == null);
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
