/*
 * Event carrying one approval flag; the only constructor always overwrites the false initializer.
 */
package com.sytafen.go.bus.events;

public class OnRecordingCancelDialogEvent {

    private boolean mIsApprove  = false;
    public OnRecordingCancelDialogEvent(boolean approved) {
        mIsApprove = approved;
    }

    public boolean isApprove() {
        return mIsApprove;
    }
}
