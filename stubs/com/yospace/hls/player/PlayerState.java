// Stand-in for the YoSpace ad SDK (com.yospace.hls.player.PlayerState): a player state with the playhead in ms.
package com.yospace.hls.player;

public class PlayerState {
    private final PlaybackState mState;
    private final Integer mPlayhead;
    private final boolean mMuted;

    public PlayerState(PlaybackState state, Integer playhead, boolean muted) {
        mState = state;
        mPlayhead = playhead;
        mMuted = muted;
    }

    public PlaybackState getPlaybackState() {
        return mState;
    }

    public Integer getPlayhead() {
        return mPlayhead;
    }

    public boolean isMuted() {
        return mMuted;
    }
}
