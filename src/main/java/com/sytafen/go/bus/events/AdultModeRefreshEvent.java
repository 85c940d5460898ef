package com.sytafen.go.bus.events;

/**
 * Use for enabling UI updates after entering / leaving adult mode.
 */
public class AdultModeRefreshEvent {

    /**
     * Defaults to false, so the no-argument constructor reports not from settings.
     */
    boolean mIsFromSettings = false;
    public AdultModeRefreshEvent() {
    }

    public AdultModeRefreshEvent(boolean fromSettings) {
        mIsFromSettings = fromSettings;
    }

    public boolean isFromSettings() {
        return mIsFromSettings;
    }
}
