package com.sytafen.go.data.custom;

import com.sytafen.go.data.model.Domain;
import com.sytafen.go.utils.PlayerUtils;

import java.io.Serializable;

/**
 * A subtitle track of the player: its index, shown language name, and for an external (sidecar)
 * track its url. Id -1 means subtitles off. Tracks are ordered by id, then name; the hash serves
 * as the id of the track's view.
 */
public class PlayerSubtitleTrack implements Serializable, Comparable<PlayerSubtitleTrack> {

    private final int id;

    private final String name;

    private final boolean external;

    private final String url;

    private boolean selected;

    public PlayerSubtitleTrack(int id, String name, boolean external, String url) {
        this.id = id;
        this.name = name;
        this.external = external;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isExternal() {
        return external;
    }

    public String getUri() {
        return url;
    }

    /**
     * The domain whose language the shown name is, or null (see PlayerUtils.getDomainFromName).
     */
    public Domain getDomain() {
        return PlayerUtils.getDomainFromName(name);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Positive, so it is never View.NO_ID.
     */
    public int getHash() {
        return (id + ":" + name + ":" + external).hashCode() & 0x7fffffff;
    }

    @Override
    public int compareTo(PlayerSubtitleTrack another) {
        if (id != another.id) {
            return id < another.id ? -1 : 1;
        }
        return String.valueOf(name).compareTo(String.valueOf(another.name));
    }
}
