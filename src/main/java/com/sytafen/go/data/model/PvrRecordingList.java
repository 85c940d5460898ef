/*
 * Wraps the recordings list of a server response and finds the recording that matches a given EPG
 * event. A lookup first tries a non-series recording with the event's id. Only if none is found
 * and the event has a series does it fall back to a recording with the same series code.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.data.model.interfaces.EPGCoreEvent;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PvrRecordingList extends BaseResponse {
    @SerializedName("recordings")
    ArrayList<PvrRecording> mRecordings;

    public ArrayList<PvrRecording> getRecordings() {
        return mRecordings;
    }

    public void setRecordings(ArrayList<PvrRecording> PvrRecordings) {
        mRecordings = PvrRecordings;
    }

    public PvrRecording getAnyRecordingByEventId(EPGCoreEvent event) {
        // A null list means there is no data, so the lookup yields null.
        if (mRecordings == null) {
            return null;
        }

        PvrRecording pvrRecording = getRecordingByEventId(event.getEventId());
        if (pvrRecording == null && event.hasSeries()) {
            pvrRecording = getRecordingBySeriesId(event);
        }
        return pvrRecording;
    }

    private PvrRecording getRecordingByEventId(String eventId) {
        for (PvrRecording recording : mRecordings) {
            // Series recordings are skipped here, so an event that belongs to a recorded series is
            // matched by the series lookup instead. Each recording's event id must be non-null.
            if (recording.getEventId().equals(eventId) && recording.getSeriesId() == null) {
                return recording;
            }
        }
        return null;
    }

    private PvrRecording getRecordingBySeriesId(EPGCoreEvent event) {
        String targetSeriesId = event.getSeriesCode();
        if (targetSeriesId == null) {
            return null;
        }

        for (PvrRecording recording : mRecordings) {
            if (recording.getSeriesId() != null && recording.getSeriesId().equals(targetSeriesId)) {
                return recording;
            }
        }
        return null;
    }
}
