package com.sytafen.go.bus.events;

import com.sytafen.go.data.model.ChannelMedia;

// response of the programs download, carrying either the table of downloadables or an error
public class ProgramsDownloadServiceResponseEvent {

    private Throwable mThrowable;
    private ChannelMedia[] mChannelMediaTable;

    /**
     * Each constructor sets exactly one field, so the other getter returns null.
     */
    public ProgramsDownloadServiceResponseEvent(ChannelMedia[] channelMediaTable) {
        mChannelMediaTable = channelMediaTable;
    }

    /**
     * A null throwable here would leave both getters returning null.
     */
    public ProgramsDownloadServiceResponseEvent(Throwable throwable) {
        mThrowable = throwable;
    }

    public ChannelMedia[] getChannelMediaTable() {
        return mChannelMediaTable;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }
}
