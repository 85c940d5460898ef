// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.SessionLivePause): a paused-live (timeline) session.
package com.yospace.android.hls.analytic;

public class SessionLivePause extends Session {
    private long mDuration;

    public SessionLivePause(SessionProperties properties) {
        super(properties, PlaybackMode.LIVEPAUSE);
    }

    public long getDuration() {
        return mDuration;
    }
}
