/*
 * Wraps a path string and derives slugs by removing every "/filter/" or "/menu/" occurrence. For
 * example, "/filter/news" gives "news". The slug methods need a non-null string.
 */
package com.sytafen.go.data.model;

import java.io.Serializable;

public class ComponentData implements Serializable {

    String mActualData;

    public ComponentData(String actualData)
    {
        this.mActualData = actualData;
    }

    public String getData() {
    return mActualData;
    }

    public String getFilterSlug()
    {
        return mActualData.replace("/filter/", "");
    }

    public String getMenuSlug(){
        return mActualData.replace("/menu/", "");
    }
}
