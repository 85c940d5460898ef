// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk.AppSdk): accepts the measurement calls and sends nothing anywhere.
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

public class AppSdk {
    public static final int EVENT_STARTUP = 2000;

    private final JSONObject mAppInfo;
    private JSONObject mChannelInfo;
    private JSONObject mMetadata;
    private long mPlayhead;
    private boolean mPlaying;

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        mAppInfo = appInfo;
        if (notifier != null) {
            notifier.onAppSdkEvent(System.currentTimeMillis(), EVENT_STARTUP, "stand-in started");
        }
    }

    public void play(JSONObject channelInfo) {
        mChannelInfo = channelInfo;
        mPlaying = true;
    }

    public void loadMetadata(JSONObject metadata) {
        mMetadata = metadata;
    }

    public void setPlayheadPosition(long position) {
        mPlayhead = position;
    }

    public void stop() {
        mPlaying = false;
    }

    public void end() {
        mPlaying = false;
        mMetadata = null;
    }

    public void close() {
        end();
    }

    /** No opt-out page in the stand-in. */
    public String userOptOutURLString() {
        return null;
    }
}
