/*
 * Event payload carrying one subtitle track, set once at construction and returned unchanged by
 * getSubtitleTrack.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.custom.PlayerSubtitleTrack;

public class SubtitleChangedEvent {

    private final PlayerSubtitleTrack subtitleTrack;

    public SubtitleChangedEvent(PlayerSubtitleTrack subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    public PlayerSubtitleTrack getSubtitleTrack() {
        return subtitleTrack;
    }
}
