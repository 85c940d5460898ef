/*
 * Result of the kids mode authorization dialog: success and cancelled flags, the UUID string of
 * the fragment it belongs to, and whether it came from settings. All four values are set by the
 * constructors and only read afterwards, since no setters exist.
 */
package com.sytafen.go.bus.events;

/**
 * Used to identify when Kids mode authorization is finished across different parts of application
 */
public class KidsModeDialogResultEvent {

    private boolean mSuccess;
    private boolean mIsCancelled;
    private String mEventFragmentUUID;
    private boolean mIsFromSettings;
    
    public KidsModeDialogResultEvent(boolean success, boolean isCancelled, String fragmentUUID,
                                     boolean isFromSettings) {
        mSuccess = success;
        mIsCancelled = isCancelled;
        mEventFragmentUUID = fragmentUUID;
        mIsFromSettings = isFromSettings;
    }

    /**
     * Shorter form that delegates to the full constructor with the settings flag set to false.
     */
    public KidsModeDialogResultEvent(boolean success, boolean isCancelled, String fragmentUUID){
        this(success, isCancelled, fragmentUUID, false);
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getEventFragmentUUID() {
        return mEventFragmentUUID;
    }

    public boolean isCancelled() {
        return mIsCancelled;
    }

    public boolean isFromSettings() {
        return mIsFromSettings;
    }
}
