/*
 * Event carrying one final boolean, fixed at construction and read through addIsPlaying.
 */
package com.sytafen.go.bus.events;

public class PlayingAddEvent {
    private final boolean addIsPlaying;

    public PlayingAddEvent(boolean addIsPlaying) {
        this.addIsPlaying = addIsPlaying;
    }

    public boolean addIsPlaying() {
        return addIsPlaying;
    }
}
