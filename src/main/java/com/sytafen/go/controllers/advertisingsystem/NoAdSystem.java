/*
 * Ad system used when no ad insertion applies: openStream passes the URL straight to playUrl,
 * every lifecycle and buffering callback does nothing, and getId3Adapter and both position methods
 * return null. Callers must therefore handle null results instead of assuming a position or
 * adapter.
 */
package com.sytafen.go.controllers.advertisingsystem;

import com.annimon.stream.function.Consumer;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.SytaFenGoComponent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.player.PlayerListener;
import com.sytafen.go.player.id3.Id3Adapter;

import java.util.List;

public class NoAdSystem extends AdSystemWrapper {

    AdSystemListener mHandledSystemListener;

    /**
     * Uses the application-wide component for injection.
     */
    public NoAdSystem(AdSystemListener listener) {
        this(listener, SytaFenGoApplication.getComponent());
    }

    public NoAdSystem(AdSystemListener listener, SytaFenGoComponent component) {
        super(component);
        mHandledSystemListener = listener;
    }

    @Override
    public void openStream(String playerUrl, Media media,
                           AdSystemParams params, Consumer<String> playUrl,
                           final List<PlayerListener> listeners) {
        playUrl.accept(playerUrl);
    }

    @Override
    public void onOpenCompleted() {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void closeSystem() {
    }

    @Override
    public void movedToBackground() {
    }

    @Override
    public void movedToForeground() {
    }

    @Override
    public void onBufferingStarted() {
    }

    @Override
    public void onBufferingEnded() {
    }

    @Override
    public Id3Adapter getId3Adapter() {
        return null;
    }

    @Override
    public Long getResumePositionWithAdBreak(Long resumePosition) {
        // Returns null rather than the given position, so callers need a null check.
        return null;
    }

    @Override
    public Long getPositionWithoutAdBreak(final long currentPosition) {
        // Null as well, not the unchanged current position.
        return null;
    }

}
