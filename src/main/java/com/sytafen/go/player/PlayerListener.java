/*
 * Declares the callbacks a player uses to tell its UI about opening, completion, audio and video
 * buffering, volume, errors, ad breaks, pause state, load failure, destruction and live updates.
 * It holds no state of its own.
 */
package com.sytafen.go.player;

import com.sytafen.go.player.requests.LiveUpdateEvent;
import com.yospace.android.hls.analytic.advert.AdBreak;

/**
 * Player callbacks to the UI side.
 */
public interface PlayerListener {
    void onOpenCompleted();

    void onPlaybackCompleted();

    void onAudioStartBuffer();

    void onAudioStopBuffer();

    void onVideoStartBuffer();

    void onVideoStopBuffer();

    void setVolume(int volume);

    void setMaxVolume(int maxVolume);

    void onError(final int what, final int extra);

    void onAdBreak();

    void outOfAdBreak();

    void updateAdBreakTimer(int playerPosition, AdBreak mCurrentAdBreak);

    void setPaused(boolean isPlaying);

    void onPlayerDestroyed();

    void setForceInitPosition();

    void onLoadFailure(int errorCode);

    void updateLiveRemote(LiveUpdateEvent event);

    void onLiveSeekable();
}
