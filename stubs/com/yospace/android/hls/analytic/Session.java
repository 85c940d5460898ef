// Stand-in for the YoSpace ad SDK (com.yospace.android.hls.analytic.Session): an ad session on a stream. The stand-in talks to no
// ad server: the player URL is the stream URL it was given, and ad breaks exist only where the stream itself marks them (see
// SessionLive, SessionNonLinear). Listeners get the ad break / advert callbacks.
package com.yospace.android.hls.analytic;

import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.android.hls.analytic.policy.PolicyHandler;
import com.yospace.hls.player.PlayerState;
import com.yospace.util.event.EventListener;
import com.yospace.util.event.EventSourceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Session {

    public enum State { INITIALISED, NOT_INITIALISED, NO_ANALYTICS, SHUT_DOWN }

    public enum PlaybackMode { LIVE, LIVEPAUSE, NONLINEAR, NONLINEARSTARTOVER }

    public static class SessionProperties {
        private final String mPrimaryUrl;
        private String mUserAgent;

        public SessionProperties(String primaryUrl) {
            mPrimaryUrl = primaryUrl;
        }

        public SessionProperties userAgent(String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        public String getPrimaryUrl() {
            return mPrimaryUrl;
        }

        public String getUserAgent() {
            return mUserAgent;
        }
    }

    protected final SessionProperties mProperties;
    protected final List<AnalyticEventListener> mListeners = new CopyOnWriteArrayList<>();
    protected final List<AdBreak> mAdBreaks = new ArrayList<>();
    private State mState;
    private int mResultCode;
    private PolicyHandler mPolicy;
    private EventSourceImpl<PlayerState> mPlayerStateSource;
    protected long mPlayhead;
    protected AdBreak mCurrentAdBreak;
    protected Advert mCurrentAdvert;

    private final EventListener<PlayerState> mPlayerStateListener = event -> {
        PlayerState state = event.getPayload();
        if (state != null && state.getPlayhead() != null) {
            mPlayhead = state.getPlayhead();
            onPlayhead();
        }
    };

    /** The player's playhead moved (mPlayhead): a session whose breaks lie on its timeline follows it. */
    protected void onPlayhead() {
    }

    protected Session(SessionProperties properties, PlaybackMode mode) {
        mProperties = properties;
        String url = properties != null ? properties.getPrimaryUrl() : null;
        if (url == null || url.isEmpty()) {
            mState = State.NOT_INITIALISED;
            mResultCode = -1;
        } else {
            mState = State.INITIALISED;
        }
        mMode = mode;
    }

    private final PlaybackMode mMode;

    public State getState() {
        return mState;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getPlayerUrl() {
        return mProperties != null ? mProperties.getPrimaryUrl() : null;
    }

    public void setPlayerStateSource(EventSourceImpl<PlayerState> source) {
        if (mPlayerStateSource != null) {
            mPlayerStateSource.removeListener(mPlayerStateListener);
        }
        mPlayerStateSource = source;
        if (source != null) {
            source.addListener(mPlayerStateListener);
        }
    }

    public void setPlayerPolicy(PolicyHandler policy) {
        mPolicy = policy;
        if (policy != null) {
            policy.setPlaybackMode(mMode);
        }
    }

    public PolicyHandler getPlayerPolicy() {
        return mPolicy;
    }

    public void addAnalyticListener(AnalyticEventListener listener) {
        mListeners.add(listener);
    }

    public void removeAnalyticListener(AnalyticEventListener listener) {
        mListeners.remove(listener);
    }

    public AdBreak getCurrentAdBreak() {
        return mCurrentAdBreak;
    }

    public List<AdBreak> getAdBreaks() {
        return mAdBreaks;
    }

    public void shutdown() {
        setPlayerStateSource(null);
        mListeners.clear();
        mState = State.SHUT_DOWN;
    }
}
