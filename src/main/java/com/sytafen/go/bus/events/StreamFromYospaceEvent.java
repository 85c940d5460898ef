/*
 * Event carrying one final boolean, set at construction and read through isFromYopace.
 */
package com.sytafen.go.bus.events;

public class StreamFromYospaceEvent {
    private final boolean fromYopace;

    public StreamFromYospaceEvent(boolean fromYopace) {
        this.fromYopace = fromYopace;
    }

    public boolean isFromYopace() {
        return fromYopace;
    }
}
