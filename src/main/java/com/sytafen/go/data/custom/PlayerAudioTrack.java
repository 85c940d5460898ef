package com.sytafen.go.data.custom;

import com.sytafen.go.data.model.Domain;
import com.sytafen.go.utils.PlayerUtils;

import java.io.Serializable;

/**
 * An audio track of the player: its index in the stream and its shown language name. Tracks are
 * ordered by id, then name; the hash serves as the id of the track's view.
 */
public class PlayerAudioTrack implements Serializable, Comparable<PlayerAudioTrack> {

    private final int id;

    private final String name;

    private boolean selected;

    public PlayerAudioTrack(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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
        return (id + ":" + name).hashCode() & 0x7fffffff;
    }

    @Override
    public int compareTo(PlayerAudioTrack another) {
        if (id != another.id) {
            return id < another.id ? -1 : 1;
        }
        return String.valueOf(name).compareTo(String.valueOf(another.name));
    }
}
