/*
 * Wraps a string map of extras and derives page sizes and item limits from it, with fixed
 * defaults.
 */
package com.sytafen.go.data.custom;

import java.io.Serializable;
import java.util.HashMap;

public class ExtraData implements Serializable {
    private static final String LIMIT_TO_EXPAND = "limit-to-expand";
    private static final String LIMIT_TO_OPEN = "limit-to-open";
    private static final Integer PAGE_SIZE_DEFAULT = 12;
    private static final Integer DEFAULT_MEDIA_LIMIT = 100;
    private HashMap<String, String> extraData;

    public HashMap<String, String> getExtraData() {
        return extraData;
    }

    public ExtraData() {
    }

    public ExtraData(HashMap<String, String> extraData) {
        this.extraData = extraData;
    }

    /**
     * Fullscreen always gives 12. Otherwise it gives getLimit, for example 6 when limit-to-open is
     * "6".
     */
    public Integer getSizeOfPage(boolean isFullscreen) {
        if (isFullscreen) return PAGE_SIZE_DEFAULT;
        return getLimit() == null ? PAGE_SIZE_DEFAULT : getLimit();
    }

    public Integer getDefaultSizeOfPage() {
        return PAGE_SIZE_DEFAULT;
    }

    /**
     * limit-to-open takes precedence over limit-to-expand, and with neither key, or no map, the
     * result is 100. A non-numeric value, or a key mapped to null, makes Integer.valueOf throw
     * NumberFormatException.
     */
    public Integer getLimit() {
        if (extraData == null) {
            return DEFAULT_MEDIA_LIMIT;
        }
        if (extraData.containsKey(LIMIT_TO_OPEN)) {
            return Integer.valueOf(extraData.get(LIMIT_TO_OPEN));
        } else if (extraData.containsKey(LIMIT_TO_EXPAND)) {
            return Integer.valueOf(extraData.get(LIMIT_TO_EXPAND));
        } else {
            return DEFAULT_MEDIA_LIMIT;
        }
    }
}
