/*
 * Holds a CMS action's type and parsed data. Both equals and hashCode see data only through
 * getRawData, so the two stay consistent with each other.
 */
package com.sytafen.go.data.model.cms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A CMS action: its trigger type (e.g. "onClick") and its key/value data. Equal when type and raw
 * data are equal.
 */
public class Action implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("data")
    private ActionData data;

    public Action() {
    }

    public String getType() {
        return type;
    }

    public ActionData getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Action action = (Action) o;
        // A null data object and data whose raw string is null are treated alike, as null.
        String raw = data != null ? data.getRawData() : null;
        String otherRaw = action.data != null ? action.data.getRawData() : null;
        return (type != null ? type.equals(action.type) : action.type == null)
                && (raw != null ? raw.equals(otherRaw) : otherRaw == null);
    }

    @Override
    public int hashCode() {
        String raw = data != null ? data.getRawData() : null;
        // Follows the 31-multiplier pattern. An action whose type and raw data are both null
        // hashes to 0, matching every other such action.
        return 31 * (type != null ? type.hashCode() : 0) + (raw != null ? raw.hashCode() : 0);
    }
}
