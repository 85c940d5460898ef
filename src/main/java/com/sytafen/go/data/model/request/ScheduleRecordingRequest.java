package com.sytafen.go.data.model.request;

/**
 * Body that schedules the recording of an EPG event (or of its whole series) on a PVR.
 */
public class ScheduleRecordingRequest {

    String channelId;

    String eventId;

    boolean series;

    public ScheduleRecordingRequest(String channelId, String eventId, boolean series) {
        this.channelId = channelId;
        this.eventId = eventId;
        this.series = series;
    }
}
