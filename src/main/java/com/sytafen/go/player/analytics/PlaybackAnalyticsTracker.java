/*
 * The callback contract that analytics trackers implement for media changes, player attach and
 * detach, DVR window, buffering, playback state, ads, program changes, activity lifecycle, live
 * position and logout. `PlaybackAnalyticsContainer` implements it to fan each call out to many
 * trackers, and drops the DVR, buffering and playback-state calls while remote. Implementations
 * receive no return values; all results are side effects.
 */
package com.sytafen.go.player.analytics;

import com.annimon.stream.function.Supplier;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.player.ads.AdAssetAnalytics;
import com.visualon.OSMPUtils.voSurfaceView;
import com.yospace.android.hls.analytic.advert.AdBreak;

import java.util.List;

public interface PlaybackAnalyticsTracker {

    void onMediaChanged(Media media, Boolean userInitiated);
    /**
     * Suppliers are passed instead of values, so an implementation can read position, length,
     * program, DVR window length and media time whenever it needs them.
     */
    void attachPlayer(Supplier<Long> mediaPosition, Supplier<Long> mediaLenght, Supplier<ChannelProgram> channelProgramSupplier, Supplier<Long> dvrWindowLengthSupplier, Supplier<Long> mediaTimeSupplier);
    void detachPlayer();

    void setDRVWindowLength(long drvWindowInSeconds);

    void setDRVWindowOffset(long drvOffsetInSecondsInSeconds);
    void onBufferingStarted();
    void onBufferingStopped();

    void onPlay(Media media);
    void onResume(Media media);
    void onPause();
    void onEnd();
    void onSeekStart();

    /**
     * Carries the content duration as a raw `long`; nothing in this contract states its unit.
     */
    void onContentPlay(long contentDuration);

    void onAdPlay(AdAssetAnalytics adAsset);
    void onAdFinish(AdAssetAnalytics adAsset);
    void onAdBreakStart();
    void onAdBreakEnd();

    void onProgramChange(ChannelProgram program);

    void onPlayerViewCreated(voSurfaceView view);

    void onActivityStop();
    void onActivityPause();
    void onActivityStart();
    void init();

    void attachAdvertisement(List<AdBreak> adBreaks);

    void livePlayHeadPosition(Long playHeadPosition, Media mLastPlayingMedia);

    void onLogOut();

    void onLiveMediaChange(Media media);
}
