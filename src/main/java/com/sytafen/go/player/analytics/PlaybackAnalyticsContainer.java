/*
 * A composite tracker that forwards every `PlaybackAnalyticsTracker` callback to a list of inner
 * trackers, in the order they were added. A single `mRemote` flag decides whether the
 * playback-state calls are forwarded: the DVR window length and offset, buffering start and stop,
 * play, resume, pause, end and seek start. While the flag is set, those calls are dropped, and the
 * rest of the interface is forwarded regardless. Callers talk to one object and can add trackers
 * at any time with `addAnalyticsTracker`.
 */
package com.sytafen.go.player.analytics;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Supplier;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.player.ads.AdAssetAnalytics;
import com.visualon.OSMPUtils.voSurfaceView;
import com.yospace.android.hls.analytic.advert.AdBreak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaybackAnalyticsContainer implements PlaybackAnalyticsTracker {
    /**
     * Dispatch follows insertion order, and duplicates are kept, so a tracker added twice gets
     * each call twice. Every entry must be non-null, since each dispatch calls a method on it
     * directly. If one tracker throws, `forEach` stops and later trackers miss that event.
     */
    private List<PlaybackAnalyticsTracker> playbackAnalyticsTrackers = new ArrayList<>();
    /**
     * When true, the gated playback-state calls return early. Nothing is queued, so events
     * arriving in this state are lost, not delayed.
     */
    private boolean mRemote;

    /**
     * The varargs are copied into the list, so calling with no arguments gives an empty container
     * that forwards nothing until trackers are added.
     */
    public PlaybackAnalyticsContainer(PlaybackAnalyticsTracker... playbackAnalyticsTrackers) {
        this.playbackAnalyticsTrackers.addAll(Arrays.asList(playbackAnalyticsTrackers));
    }


    /**
     * A tracker added mid-playback only sees calls made after it joins; earlier `attachPlayer` or
     * `init` calls are not replayed to it.
     */
    public void addAnalyticsTracker(PlaybackAnalyticsTracker playbackAnalyticsTracker) {
        playbackAnalyticsTrackers.add(playbackAnalyticsTracker);
    }


    /**
     * Only this flag is set; the trackers themselves are not told, so the gating lives entirely in
     * this class.
     */
    public void setRemote(boolean hasChromecastSubtitlesAudioReadyEvent) {
        mRemote = hasChromecastSubtitlesAudioReadyEvent;
    }

    @Override
    public void onMediaChanged(Media media, Boolean aBoolean) {
        // Not gated by `mRemote`: media changes reach trackers even during remote playback.
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onMediaChanged(media, aBoolean));
    }

    @Override
    public void attachPlayer(Supplier<Long> position, Supplier<Long> duration, Supplier<ChannelProgram> channelProgramSupplier, Supplier<Long> dvrWindowLengthSupplier, Supplier<Long> mediaTime) {
        // The same supplier instances go to every tracker, so all of them read position, duration,
        // program, DVR length and media time from one source.
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.attachPlayer(position, duration, channelProgramSupplier, dvrWindowLengthSupplier, mediaTime));
    }

    @Override
    public void detachPlayer() {
        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::detachPlayer);
    }

    @Override
    public void setDRVWindowLength(long drvWindowInSeconds) {
        // The early return drops the value for every tracker. A length set while remote is never
        // delivered once the flag clears.
        if (mRemote)
            return;
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.setDRVWindowLength(drvWindowInSeconds));
    }

    @Override
    public void setDRVWindowOffset(long drvOffsetInSecondsInSeconds) {
        if (mRemote)
            return;

        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.setDRVWindowOffset(drvOffsetInSecondsInSeconds));
    }

    @Override
    public void onBufferingStarted() {
        // Buffering start and stop share the same gate, so a start and its stop are both dropped
        // or both forwarded only if the flag does not change between them.
        if (mRemote)
            return;

        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onBufferingStarted);
    }

    @Override
    public void onBufferingStopped() {
        if (mRemote)
            return;

        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onBufferingStopped);
    }

    @Override
    public void onPlay(Media media) {
        // `onPlay` and `onResume` pass the media through; `onPause`, `onEnd` and `onSeekStart`
        // carry no arguments, and all five are skipped while remote.
        if (mRemote)
            return;

        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onPlay(media));
    }

    @Override
    public void onResume(Media media) {
        if (mRemote)
            return;

        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onResume(media));
    }

    @Override
    public void onPause() {
        if (mRemote)
            return;

        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onPause);
    }

    @Override
    public void onEnd() {
        if (mRemote)
            return;

        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onEnd);
    }

    @Override
    public void onSeekStart() {
        if (mRemote)
            return;

        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onSeekStart);
    }

    @Override
    public void onContentPlay(long contentDuration) {
        // Content and ad callbacks from here down are not gated, so ad and content starts are
        // still forwarded during remote playback while play, pause and end are not.
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onContentPlay(contentDuration));
    }

    @Override
    public void onAdPlay(AdAssetAnalytics adAsset) {
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onAdPlay(adAsset));
    }

    @Override
    public void onAdFinish(AdAssetAnalytics adAsset) {
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onAdFinish(adAsset));
    }

    @Override
    public void onAdBreakStart() {
        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onAdBreakStart);
    }

    @Override
    public void onAdBreakEnd() {
        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onAdBreakEnd);
    }

    @Override
    public void onProgramChange(ChannelProgram program) {
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onProgramChange(program));
    }

    @Override
    public void onPlayerViewCreated(voSurfaceView view) {
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onPlayerViewCreated(view));
    }

    @Override
    public void onActivityStop() {
        // Activity lifecycle calls are forwarded unconditionally, so trackers see stop, pause and
        // start whatever the remote state.
        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onActivityStop);
    }

    @Override
    public void onActivityPause() {
        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onActivityPause);
    }

    @Override
    public void onActivityStart() {
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onActivityStart());
    }

    @Override
    public void init() {
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.init());
    }

    @Override
    public void attachAdvertisement(List<AdBreak> adBreaks) {
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.attachAdvertisement(adBreaks));
    }

    @Override
    public void livePlayHeadPosition(Long liveStartTime, Media mLastPlayingMedia) {
        // The first argument is passed through unchanged to each tracker's `playHeadPosition`
        // parameter.
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.livePlayHeadPosition(liveStartTime, mLastPlayingMedia));
    }

    @Override
    public void onLogOut() {
        Stream.of(playbackAnalyticsTrackers).forEach(PlaybackAnalyticsTracker::onLogOut);
    }

    @Override
    public void onLiveMediaChange(Media media) {
        Stream.of(playbackAnalyticsTrackers).forEach(playbackAnalyticsTracker -> playbackAnalyticsTracker.onLiveMediaChange(media));
    }
}
