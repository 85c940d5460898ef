// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk.AppSdk): accepts the measurement calls and sends nothing anywhere; its opt-out page is the one the back-end stand-in serves (/nielsen/optout).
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

    /** The plain opt-out page that the back-end stand-in serves for this app id. */
    public String userOptOutURLString() {
        return System.getProperty("sytafen.backend") + "/nielsen/optout?appid=" + android.net.Uri.encode(mAppInfo.optString("appid"));
    }
}
