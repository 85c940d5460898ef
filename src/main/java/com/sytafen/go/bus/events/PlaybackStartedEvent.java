/*
 * No fields; the explicit empty constructor does nothing.
 */
package com.sytafen.go.bus.events;

public class PlaybackStartedEvent {

    public PlaybackStartedEvent() {

    }
}
