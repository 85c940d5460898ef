/*
 * Event carrying one Media object, fixed at construction and returned by getMedia.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.model.Media;

public class LiveMediaChangeEvent {

    private final Media media;

    public LiveMediaChangeEvent(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

}
