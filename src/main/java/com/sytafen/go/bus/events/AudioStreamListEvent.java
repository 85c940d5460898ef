/*
 * Wraps a list of audio tracks and offers lookups over it; each lookup scans the list in order and
 * treats a null list as empty.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.custom.PlayerAudioTrack;

import java.util.ArrayList;

public class AudioStreamListEvent {
    ArrayList<PlayerAudioTrack> mAudioTracks;

    public AudioStreamListEvent(ArrayList<PlayerAudioTrack> audioTracks) {
        mAudioTracks = audioTracks;
    }

    public ArrayList<PlayerAudioTrack> getAudioTracks() {
        return mAudioTracks;
    }

    /**
     * True as soon as any track reports itself selected; false for a null or empty list.
     */
    public boolean isAnyAudioSelected() {
        if (mAudioTracks != null) {
            for (PlayerAudioTrack playerAudioTrack : mAudioTracks) {
                if (playerAudioTrack.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first selected track in list order, or null when none is selected or the list is
     * null.
     */
    public PlayerAudioTrack getSelectedTrack() {
        if (mAudioTracks != null) {
            for (PlayerAudioTrack track : mAudioTracks) {
                if (track.isSelected()) {
                    return track;
                }
            }
        }
        return null;
    }

    /**
     * Returns the list's own instance that compareTo reports equal to the given track, or null
     * when nothing matches.
     */
    public PlayerAudioTrack getProperTrack(PlayerAudioTrack track) {
        if (mAudioTracks != null) {
            for (PlayerAudioTrack t : mAudioTracks) {
                if (t.compareTo(track) == 0) {
                    return t;
                }
            }
        }
        return null;
    }

}
