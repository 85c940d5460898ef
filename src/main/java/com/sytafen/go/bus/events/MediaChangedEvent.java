/*
 * Event carrying a Media object and a boxed Boolean autoplay flag; the flag can be null, so check
 * it before unboxing.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.model.Media;

public class MediaChangedEvent {

    private final Media media;
    private final Boolean isFromAutoplayNext;


    public MediaChangedEvent(Media media, Boolean isFromAutoplayNext) {
        this.media = media;
        this.isFromAutoplayNext = isFromAutoplayNext;
    }

    public Media getMedia() {
        return media;
    }
    public Boolean getFromAutoplayNext() {
        return isFromAutoplayNext;
    }
}
