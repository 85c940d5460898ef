package com.sytafen.go.bus.events;

import com.sytafen.go.data.model.Media;

/**
 * used to hide the live list after returning from an external app
 */
public class HideLiveListAfterOpenExternalApp {
    /**
     * Holds the Media passed in; with no setter, it never changes afterwards.
     */
    private Media mMedia;
    public HideLiveListAfterOpenExternalApp(Media mMedia){
        this.mMedia = mMedia;
    }

    public Media getMedia(){
        return mMedia;
    }
}
