package com.sytafen.go.bus.events;

// post this to request downloading of programs
public class ProgramsDownloadServiceRequestEvent {

    /**
     * No request parameters, so every instance is identical to subscribers.
     */
    public ProgramsDownloadServiceRequestEvent() {
    }

}
