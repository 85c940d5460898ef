/*
 * Event payload carrying one audio track, set once at construction and returned unchanged by
 * getAudioTrack; the track may be null.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.custom.PlayerAudioTrack;

public class AudioChangedEvent {

    private final PlayerAudioTrack playerAudioTrack;

    public AudioChangedEvent(PlayerAudioTrack playerAudioTrack) {
        this.playerAudioTrack = playerAudioTrack;
    }

    public PlayerAudioTrack getAudioTrack() {
        return playerAudioTrack;
    }

}
