/*
 * Event carrying one Media object, fixed at construction and returned by getMedia.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.model.Media;

public class ChangeOfflineMedia {

    private final Media mMedia;
    public ChangeOfflineMedia(Media media) {
        this.mMedia = media;
    }

    public Media getMedia(){
        return mMedia;
    }
}
