/*
 * Gathers playback statistics from player analytics callbacks: input codecs, a running count of
 * dropped frames, total bytes loaded and the latest bandwidth estimate. Callers can read these
 * values, but only this class changes them. When a 1007 event arrives after join, a registered
 * adapter is told to skip a buffer. Reset clears the statistics but keeps the adapter
 * registration.
 */
package com.npaw.exoplayer

import playback.PlayerInterface
import playback.TrackFormat

import listener.PlayerAnalyticsListener

import decoder.DecoderReuseInfo

import com.npaw.analytics.utils.Log.analytics
import com.npaw.shared.extensions.Log

open class ExoPlayerAnalyticsListener : PlayerAnalyticsListener {

    /**
     * -1 means no dropped-frame report has arrived yet, which is different from a real count of
     * zero.
     */
    var droppedFrames = -1
        private set

    var totalBytesAccumulated = 0L
        private set

    var bitrateEstimate = 0L
        private set

    var videoCodec: String? = null
        private set

    var audioCodec: String? = null
        private set

    private var exoPlayerAdapter : CommonExoPlayerAdapter? = null

    override fun onAudioInputFormatChanged(eventTime: PlayerAnalyticsListener.EventInfo, format: TrackFormat, data: DecoderReuseInfo?) {
        audioCodec = format.codecs
    }

    override fun onVideoInputFormatChanged(eventTime: PlayerAnalyticsListener.EventInfo, format: TrackFormat, data: DecoderReuseInfo?) {
        videoCodec = format.codecs
    }

    override fun onDroppedVideoFrames(eventTime: PlayerAnalyticsListener.EventInfo, droppedFrames: Int, elapsedMs: Long) {
        // The first report replaces the -1 marker and later reports add to it: reports of 3 and
        // then 2 give 3, then 5.
        this.droppedFrames = if (this.droppedFrames == -1) droppedFrames else this.droppedFrames + droppedFrames
    }

    override fun onBandwidthEstimate(eventTime: PlayerAnalyticsListener.EventInfo, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        // Bytes add up across reports, while the bitrate keeps only the latest estimate.
        totalBytesAccumulated += totalBytesLoaded
        this.bitrateEstimate = bitrateEstimate
    }

    fun reset() {
        droppedFrames = -1
        totalBytesAccumulated = 0L
        bitrateEstimate = 0L
        videoCodec = null
        audioCodec = null
    }

    fun registerCommonExoplayerAdapter(exoPlayerAdapter: CommonExoPlayerAdapter) {
        this.exoPlayerAdapter = exoPlayerAdapter
    }

    fun unregisterCommonExoplayerAdapter() {
        exoPlayerAdapter = null
    }

    override fun onEvents(player: PlayerInterface, events: PlayerAnalyticsListener.EventSet) {
        if (events.contains(1007)) {
            // The comparison with true also covers a missing adapter or missing flags, and in both
            // cases the call is skipped.
            if (exoPlayerAdapter?.flagsState?.isJoined == true) {
                Log.analytics.debug("onEvents: EVENT_AUDIO_ENABLED")
                exoPlayerAdapter?.skipBufferDueToAudio()
            }
        }
    }
}
