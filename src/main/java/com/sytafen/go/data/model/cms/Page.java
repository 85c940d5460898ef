package com.sytafen.go.data.model.cms;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.cms.base.BaseContainerComponent;

import java.util.List;

/**
 * A CMS page, known by its slug, holding its components in display order.
 */
public class Page extends BaseContainerComponent {

    @SerializedName("slug")
    private String slug;

    @SerializedName("children")
    private List<Component> children;

    public Page() {
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public List<Component> getChildren() {
        return children;
    }
}
