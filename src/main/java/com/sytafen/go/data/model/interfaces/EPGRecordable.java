/*
 * Lets a guide item track whether a recording request is pending.
 */
package com.sytafen.go.data.model.interfaces;

public interface EPGRecordable {
    boolean isRecordingRequestInProgess();
    void setRecordingRequestInProgess(boolean inProgess);

}
