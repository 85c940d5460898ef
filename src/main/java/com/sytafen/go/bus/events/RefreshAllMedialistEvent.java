package com.sytafen.go.bus.events;

import com.sytafen.go.data.model.Media;

/**
 * used to refresh all asset list fragments, carrying the bought media
 */
public class RefreshAllMedialistEvent {
    /**
     * Stores the Media passed in; it is not required to be non-null.
     */
    private Media mMedia;
    public RefreshAllMedialistEvent(Media boughtMedia) {
        mMedia = boughtMedia;
    }

    public Media getMedia() {
        return mMedia;
    }
}
