/*
 * Reads navigation details for a content action from a string-to-string map, with the raw source
 * text kept beside it. Every public getter funnels through getField, which yields null when the
 * map is absent or lacks the key, so callers see null rather than an exception. The path-style
 * values are cleaned by stripping a fixed prefix. For example, a slug of "/pages/home" becomes
 * "home".
 */
package com.sytafen.go.data.model.cms;

import java.io.Serializable;
import java.util.HashMap;

public class ActionData implements Serializable {

    private static final String FILTER = "filter";
    private static final String TARGET = "target";
    private static final String SLUG = "slug";

    /**
     * Key-value pairs the getters read from; may be null, which every getter treats as an empty
     * map.
     */
    private HashMap<String,String> mData;
    private String mRawData;

    public ActionData() {
        // required empty constructor
    }

    public ActionData(HashMap<String,String> data, String rawData) {
        mData = data;
        mRawData = rawData;
    }

    public String getSlug() {
        return getString(SLUG) != null ? getString(SLUG).replace("/pages/","") : null;
    }

    /**
     * Strips "/filter/" from the slug-keyed value returned by getUncutFilter, so "/filter/sport"
     * gives "sport"; null stays null.
     */
    public String getFilter() {
        return getUncutFilter()!= null ? getUncutFilter().replace("/filter/","") : null;
    }

    public String getUncutFilter() {return getString(SLUG);}

    public String getTarget() {
        return getString(TARGET);
    }

    public String getRawData() {
        return mRawData;
    }

    private String getField(String name) {
        if (mData != null && mData.containsKey(name)) {
            return mData.get(name);
        }
        return null;
    }

    private String getString(String name) {
        return getField(name);
    }

    /**
     * This and the parsers below return null both for a missing key and for text that does not
     * parse, such as "abc".
     */
    private Integer getInt(String name) {
        String value = getField(name);
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return null;
    }

    private Long getLong(String name) {
        String value = getField(name);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return null;
    }

    private Double getDouble(String name) {
        String value = getField(name);
        if (value != null) {
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return null;
    }

    private Float getFloat(String name) {
        String value = getField(name);
        if (value != null) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return null;
    }
}
