/*
 * Wraps a list of subtitle tracks with lookups that scan it in order and treat a null list as
 * empty.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.custom.PlayerSubtitleTrack;

import java.util.ArrayList;

public class SubtitleListEvent {

    /**
     * Public and non-final, so callers can replace or clear the list directly, without going
     * through the constructor.
     */
    public ArrayList<PlayerSubtitleTrack> subtitleTracks;

    public SubtitleListEvent(ArrayList<PlayerSubtitleTrack> subtitleTracks) {
        this.subtitleTracks = subtitleTracks;
    }

    public ArrayList<PlayerSubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    /**
     * True on the first selected track found; false for a null or empty list.
     */
    public boolean isAnySubtitleSelected() {
        if (subtitleTracks != null) {
            for (PlayerSubtitleTrack playerSubtitleTrack : subtitleTracks) {
                if (playerSubtitleTrack.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * First selected track in list order, or null if none is selected.
     */
    public PlayerSubtitleTrack getSelectedTrack() {
        if (subtitleTracks != null) {
            for (PlayerSubtitleTrack track : subtitleTracks) {
                if (track.isSelected()) {
                    return track;
                }
            }
        }
        return null;
    }

    /**
     * Finds the list's own instance that compareTo reports equal to the given track.
     */
    public PlayerSubtitleTrack getProperTrack(PlayerSubtitleTrack track) {
        if (subtitleTracks != null) {
            for (PlayerSubtitleTrack t : subtitleTracks) {
                if (t.compareTo(track) == 0) {
                    return t;
                }
            }
        }
        // Unlike the audio lookup, a miss returns a new placeholder track built from -1, empty
        // strings and false, never null.
        return new PlayerSubtitleTrack(-1, "", false, "");
    }
}
