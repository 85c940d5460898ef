/*
 * Live update message whose offsets stay at the -1 marker unless given, so the no-argument form
 * sends both offsets as -1.
 */
package com.sytafen.go.player.requests;

/**
 * Event sent to device
 */

public class LiveUpdateEvent {
    /**
     * Marks an offset that carries no value.
     */
    private static final int NONE = -1;
    public String type;
    public String request;
    public int maxOffset;
    public int currentOffset;

    public LiveUpdateEvent() {
        type = "LIVE_UPDATE";
        request = "LIVE_UPDATE";
        currentOffset = NONE;
        maxOffset = NONE;
    }

    public LiveUpdateEvent(final int currentOffset) {
        type = "LIVE_UPDATE";
        request = "LIVE_UPDATE";
        this.currentOffset = currentOffset;
        maxOffset = NONE;
    }

}
