/*
 * Bridges an ExoPlayer to the analytics PlayerAdapter by turning player callbacks (position
 * discontinuities, play-when-ready changes and playback-state changes) into start, join, pause,
 * resume, buffer, seek and stop events. The overridden fire methods send error and buffer events
 * to the ad adapter while the video adapter flags an ad break as started. Most player getters read
 * the player through TaskUtil.runSyncIn with its application looper, while codec, dropped-frame
 * and byte figures come from the ExoPlayerAnalyticsListener. Construction registers the listeners
 * and builds a join timer that compares playhead samples to detect join, and fireStop adds final
 * metrics before reset clears per-view state. An optional legacy mode opens a short timed window
 * that suppresses the next buffering event.
 */
package com.npaw.exoplayer

import T5.BandwidthMeter

import V4.ExoPlayer
import V4.ExoPlayerLibraryInfo
import V4.MediaItem
import V4.Player

import android.content.Context

import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.analytics.video.player.PlayerInfo
import com.npaw.core.util.StringUtil
import com.npaw.core.util.Timer
import com.npaw.core.util.thread.TaskUtil
import com.npaw.shared.extensions.Log

import java.util.TimerTask

/**
 * The adapter is itself the Player.Listener it attaches to the player. Subclasses can override the
 * protected add/remove hooks and the buffering and idle handlers, but not registerListeners.
 */
abstract class CommonExoPlayerAdapter: PlayerAdapter<ExoPlayer>,
    PlayerInfo, Player.Listener {

    /**
     * Bound to this adapter in registerListeners and cleared in reset. Codec, dropped-frame,
     * bitrate-estimate and byte getters read their values from it.
     */
    private val analyticsListener: ExoPlayerAnalyticsListener

    /**
     * When true, every media item transition fires start, so the next playlist item opens a view
     * without waiting for a play-when-ready change.
     */
    var autoPlayOnTransition = false
    /**
     * Media item index recorded by fireStart. A discontinuity that lands on a different index
     * stops the current view.
     */
    private var currentWindowIndex = 0

    /**
     * Null after unregisterListeners, so every use is null-safe.
     */
    private var joinTimer: Timer? = null

    /**
     * Consumed by the next buffering state, which fires lastRelevantEvent in place of buffer
     * begin. The window's timer task clears it under skipNextBufferLock.
     */
    private var skipNextBuffer = false
    private var skipNextBufferTimer : java.util.Timer? = null
    private val skipNextBufferLock = Any()
    /**
     * When true in legacy mode, the skip helpers record a named event for a suppressed buffer to
     * fire in its place.
     */
    private var fireRelatedEventBufferBehaviour = false
    private var lastRelevantEvent: String? = null
    private var legacyBufferBehaviour = false

    /**
     * First playhead sampled by the join timer. A later, larger sample means playback advanced. It
     * is cleared on discontinuities and in reset so sampling restarts.
     */
    private var startPlayhead: Double? = null
    /**
     * Lets a subclass swallow a single idle state. stateChangedIdle skips its stop while this is
     * true and clears it every time it runs.
     */
    protected var skipStateChangedIdle = false

    /**
     * While this is on, REMOVE discontinuities never stop the view. Turning it off also clears the
     * one-shot flag, so a stale skip cannot outlive it.
     */
    var ignoreMediaItemRemovals = false
        set(value) {
            field = value
            if (!value) ignoreNextMediaItemRemoval = value
        }
    private var ignoreNextMediaItemRemoval = false
    /**
     * Last playhead in milliseconds. It is not refreshed while an ad plays, so the content
     * position from before the ad is kept.
     */
    var lastPosition = 0L
    private var lastBitrate: Long? = null

    var bandwidthMeter: BandwidthMeter? = null

    /**
     * analyticsListener must be assigned before registerListeners runs, because that call binds it
     * to this adapter and attaches it to the player.
     */
    constructor(context: Context, player: ExoPlayer, analyticsListener: ExoPlayerAnalyticsListener = ExoPlayerAnalyticsListener())
            : super(player, null) {
        this.analyticsListener = analyticsListener
        registerListeners()
    }

    /**
     * While the video adapter reports an ad break, errors go to its ad adapter instead of the
     * content view.
     */
    override fun fireError(params: Map<String, String>?) {
        Log.analytics.verbose("[$adapterId - exoplayer] fireError: isAdBreakStarted - ${videoAdapter?.flagsState?.isAdBreakStarted}")
        if (videoAdapter?.flagsState?.isAdBreakStarted == true) {
            videoAdapter?.adAdapter?.fireError(params)
        } else {
            super.fireError(params)
        }
    }

    /**
     * The checks below are independent and run in order, so one event can both stop a view and
     * start the next. Example: an auto advance from item 0 to item 1 differs from
     * currentWindowIndex 0, so the old view stops. Because the reason is not REMOVE and no ad
     * plays, fireStart then opens a view and records index 1, and the join timer restarts from a
     * fresh baseline.
     */
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (getCurrentWindowIndex() != currentWindowIndex) {
            onDiscontinuityStop()
        }
        // A removal stops the view unless removals are ignored entirely or one removal was marked
        // to be skipped. In that case the one-shot flag is consumed instead.
        if (reason == Player.DISCONTINUITY_REASON_REMOVE && !ignoreMediaItemRemovals) {
            if (!ignoreNextMediaItemRemoval) {
                onDiscontinuityStop()
            } else {
                ignoreNextMediaItemRemoval = false
            }
        }
        // The seek opened here is closed by fireSeekEnd in stateChangedReady.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            fireSeekBegin()
        }
        // Auto transitions inside an ad break open the legacy skip window, so the buffering that
        // follows is not reported.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && videoAdapter?.flagsState?.isAdBreakStarted == true) {
            skipBufferDueToDiscontinuity()
        }
        // A null startPlayhead makes the next join-timer tick take a new baseline sample.
        if (reason != Player.DISCONTINUITY_REASON_REMOVE && !isExoPlayerPlayingAd()) {
            fireStart()
            startPlayhead = null
            joinTimer?.start()
        }
        val reasonStr = when (reason) {
            Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> "AUTO_TRANSITION"
            Player.DISCONTINUITY_REASON_SEEK -> "SEEK"
            Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> "SEEK_ADJUSTMENT"
            Player.DISCONTINUITY_REASON_SKIP -> "SKIP"
            Player.DISCONTINUITY_REASON_REMOVE -> "REMOVE"
            Player.DISCONTINUITY_REASON_INTERNAL -> "INTERNAL"
            else -> "UNKNOWN_REASON"
        }
        Log.analytics.debug("onPositionDiscontinuity: reason - $reason ($reasonStr), oldPosition: ${oldPosition.positionMs}, newPosition: ${newPosition.positionMs}")
    }

    override fun fireError(code: String?, msg: String?, errorMetadata: String?, exception: Exception?) {
        Log.analytics.verbose("[$adapterId - exoplayer] fireError: isAdBreakStarted - ${videoAdapter?.flagsState?.isAdBreakStarted}, code: $code, msg: $msg")
        if (videoAdapter?.flagsState?.isAdBreakStarted == true) {
            videoAdapter?.adAdapter?.fireError(code, msg, errorMetadata, exception)
        } else {
            super.fireError(code, msg, errorMetadata, exception)
        }
    }

    /**
     * Enables the window used by skipBufferDueToAudio and by ad-break auto transitions. Nothing in
     * this class sets legacyBufferBehaviour back to false.
     */
    fun enableLegacyBufferBehaviour(fireRelatedEventBufferBehaviour: Boolean = false) {
        legacyBufferBehaviour = true
        this.fireRelatedEventBufferBehaviour = fireRelatedEventBufferBehaviour
    }

    override fun fireBufferBegin(convertFromSeek: Boolean?, params: Map<String, String>?) {
        Log.analytics.verbose("[$adapterId - exoplayer] fireBufferBegin: isAdBreakStarted - ${videoAdapter?.flagsState?.isAdBreakStarted}, convertFromSeek - $convertFromSeek")
        if (videoAdapter?.flagsState?.isAdBreakStarted == true) {
            videoAdapter?.adAdapter?.fireBufferBegin(convertFromSeek, params)
        } else {
            super.fireBufferBegin(convertFromSeek, params)
        }
    }

    /**
     * A buffer end goes to the ad adapter only when this content adapter is not itself buffering,
     * so a content buffer that began before the ad break is still closed here.
     */
    override fun fireBufferEnd(params: Map<String, String>?) {
        Log.analytics.verbose("[$adapterId - exoplayer] fireBufferEnd: isAdBreakStarted - ${videoAdapter?.flagsState?.isAdBreakStarted}")
        if (videoAdapter?.flagsState?.isAdBreakStarted == true && !flagsState.isBuffering) {
            videoAdapter?.adAdapter?.fireBufferEnd(params)
        } else {
            super.fireBufferEnd(params)
        }
    }

    /**
     * The join timer starts only on the first start of a view, so repeated fireStart calls do not
     * restart join detection.
     */
    override fun fireStart(params: Map<String, String>?) {
        Log.analytics.verbose("[$adapterId - exoplayer] fireStart")
        getCurrentWindowIndex()?.let {
            currentWindowIndex = it
        }
        if (!flagsState.isStarted) {
            joinTimer?.start()
        }
        super.fireStart(params)
    }

    /**
     * Fills in totalBytes, playhead and bitrate only where the caller left them out, then clears
     * per-view state after the parent handles the stop. totalBytes is truncated to a whole number,
     * and bitrate is always present, as -1 when unknown.
     */
    override fun fireStop(params: MutableMap<String, String>?) {
        Log.analytics.verbose("[$adapterId - exoplayer] fireStop")
        val stopParams = params ?: mutableMapOf()
        if (stopParams["totalBytes"] == null) {
            getTotalBytes()?.let {
                stopParams["totalBytes"] = it.toLong().toString()
            }
        }
        if (stopParams["playhead"] == null) {
            getPlayhead()?.let {
                stopParams["playhead"] = it.toString()
            }
        }
        if (stopParams["bitrate"] == null) {
            stopParams["bitrate"] = getBitrate().toString()
        }
        super.fireStop(stopParams)
        reset()
    }

    override fun fireStopAfterAdBreakStop() {
        super.fireStopAfterAdBreakStop()
    }

    override fun getAdResource() = getResource()

    override fun getAdapterVersion() = "7.2.38"

    override fun getAudioCodec()= analyticsListener.audioCodec ?: super.getAudioCodec()

    /**
     * Null, zero and negative bitrates map to -1. Example: a format reporting 2500000 returns
     * 2500000, while a format with no usable bitrate returns -1 and sets lastBitrate to null.
     */
    override fun getBitrate(): Long? {
        val bitrate = TaskUtil.runSyncIn(player?.applicationLooper) {
            player?.videoFormat?.bitrate?.toLong()
        }.takeIf { it != null && it > 0 }
        lastBitrate = bitrate
        return if (bitrate == null) -1 else bitrate
    }

    fun getBitrateEstimate(): Long {
        return analyticsListener.bitrateEstimate
    }

    open fun getCurrentWindowIndex(): Int? = TaskUtil.runSyncIn(player?.applicationLooper) {
        player?.currentMediaItemIndex
    }

    override fun getDroppedFrames() = analyticsListener.droppedFrames

    /**
     * The player reports duration in milliseconds, so 600000 becomes 600.0 seconds.
     */
    override fun getDuration(): Double? {
        val durationMilliseconds = player?.let { exoplayer ->
            TaskUtil.runSyncIn(exoplayer.applicationLooper) {
                exoplayer.duration
            }
        }
        // Long.MIN_VALUE + 1 marks an unset duration
        return if (durationMilliseconds != null && durationMilliseconds != Long.MIN_VALUE + 1) {
            durationMilliseconds.toDouble() / 1000.0
        } else super.getDuration()
    }

    override fun getFramesPerSecond(): Double? = player?.let {
        TaskUtil.runSyncIn(it.applicationLooper) {
            it.videoFormat?.frameRate?.toDouble()
        }
    }

    /**
     * Returns null when there is no player or video adapter, or when the content is not live.
     */
    override fun getLatency(): Double? {
        val exoPlayer = player ?: return null
        val adapter = videoAdapter ?: return null
        if (!adapter.isLive()) return null
        val currentLiveOffset = TaskUtil.runSyncIn(exoPlayer.applicationLooper) {
            exoPlayer.currentLiveOffset.toDouble()
        }
        return currentLiveOffset
    }

    /**
     * A paused view reports 0.0 whatever the player speed. Otherwise it returns the playback
     * speed, defaulting to 1.0 when no parameters are available.
     */
    override fun getPlayRate(): Double? {
        return if (flags.isPaused.get()) 0.0 else {
            TaskUtil.runSyncIn(player?.applicationLooper) {
                player?.playbackParameters?.speed?.toDouble() ?: 1.0
            }
        }
    }

    override fun getPlayerName() = "ExoPlayer"

    /**
     * Reads VERSION by reflection. Any failure falls back to a fixed version string.
     */
    override fun getPlayerVersion() = try {
        "ExoPlayer-${ExoPlayerLibraryInfo::class.java.getField("VERSION").get(null) as String}"
    } catch (t: Throwable) { "ExoPlayer-2.17.0" }

    /**
     * Live content always reports -1.0. Example: a content position of 12345 ms returns 12.345.
     */
    override fun getPlayhead(): Double?{
        if (videoAdapter?.isLive() == true) return -1.0
        TaskUtil.runSyncIn(player?.applicationLooper) {
            if (!isExoPlayerPlayingAd()) {
                player?.let {
                    lastPosition = it.currentPosition
                }
            }
        }

        return lastPosition.toDouble()/1000.0
    }

    override fun getRendition(): String? = TaskUtil.runSyncIn(player?.applicationLooper) {
        val videoFormat = player?.videoFormat
        videoFormat?.let {
            StringUtil.rendition(it.height, it.width, it.bitrate)
        }
    }

    /**
     * A null URI or media item becomes the text "null" through toString, not a null resource.
     */
    override fun getResource() = TaskUtil.runSyncIn(player?.applicationLooper) {
        player?.currentMediaItem?.localConfiguration?.uri
    }.toString()

    /**
     * Uses bandwidthMeter.f() when a meter is set and that call gives a non-null value. Otherwise
     * it uses the listener's bitrate estimate if that is positive, or -1 if not.
     */
    override fun getThroughput() = bandwidthMeter?.f() ?: (getBitrateEstimate().takeIf { it > 0 } ?: -1L)

    override fun getTitle(): String? = TaskUtil.runSyncIn(player?.applicationLooper) {
        player?.currentMediaItem?.mediaMetadata?.title?.toString()
    }

    fun getTotalBytesAccumulated() = analyticsListener.totalBytesAccumulated

    override fun getVideoCodec() = analyticsListener.videoCodec ?: super.getVideoCodec()

    /**
     * True if either the parent adapter reports an ad or the player itself is playing one.
     */
    open fun isExoPlayerPlayingAd() = isPlayingAd() || TaskUtil.runSyncIn(player?.applicationLooper) {
            player?.isPlayingAd ?: false
        } == true

    override fun isLive() = player?.let {
        TaskUtil.runSyncIn(it.applicationLooper) {
            it.isCurrentMediaItemLive
        }
    } ?: false

    /**
     * Scans every format in every current track group, and any video mime type makes the result
     * false. Only audio without video gives true, and a missing player gives false.
     */
    fun isOnlyAudio(): Boolean = TaskUtil.runSyncIn(player?.applicationLooper) {
        val trackGroups = player?.currentTrackGroups ?: return@runSyncIn false
        var hasAudio = false
        var hasVideo = false

        for (i in 0 until trackGroups.length) {
            val group = trackGroups[i]

            for (j in 0 until group.length) {
                val format = group.getFormat(j)
                if (format.sampleMimeType?.contains("video") == true) {
                    hasVideo = true
                } else if (format.sampleMimeType?.contains("audio") == true) {
                    hasAudio = true
                }
            }
        }

        hasAudio && !hasVideo
    } ?: false

    /**
     * Each call replaces any running window, because the previous timer is cancelled before a new
     * one is scheduled. The task also checks that its timer is still the current one before
     * clearing state. Example: calls at t=0 and t=600 with the default 1000 keep skipping until
     * t=1600.
     */
    fun legacySkipNextBufferInsideTimePeriod(timePeriod: Long = 1000) {
        if (!legacyBufferBehaviour) return
        synchronized(skipNextBufferLock) {
            skipNextBufferTimer?.cancel()
            skipNextBufferTimer = null
            skipNextBuffer = true
            Log.analytics.debug("Skip Next Buffer inside TimePeriod: $timePeriod")
            // Each timer cancels itself inside its own task, so its thread ends after a single
            // run.
            val timer = java.util.Timer("skipNextBufferPeriodTask", false)
            skipNextBufferTimer = timer
            timer.schedule(object: TimerTask(){
                override fun run() {
                    synchronized(skipNextBufferLock) {
                        timer.cancel()
                        if (skipNextBufferTimer !== timer) return
                        skipNextBuffer = false
                        lastRelevantEvent = null
                    }
                }
            }, timePeriod)
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        if (autoPlayOnTransition) {
            fireStart()
        }
    }

    /**
     * Outside ad breaks, every play calls fireStart before fireResume, relying on fireStart's
     * started check to begin join timing only once per view.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (videoAdapter?.flagsState?.isAdBreakStarted != true) {
            if (playWhenReady) {
                fireStart()
                fireResume()
            } else {
                firePause()
            }
        }
        val reasonStr = when (reason) {
            Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST -> "USER_REQUEST"
            Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS -> "AUDIO_FOCUS_LOSS"
            Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY -> "AUDIO_BECOMING_NOISY"
            Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE -> "REMOTE"
            Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> "END_OF_MEDIA_ITEM"
            else -> "UNKNOWN_REASON"
        }
        Log.analytics.debug("onPlayWhenReadyChanged: playWhenReady - $playWhenReady, reason - $reason ($reasonStr)")
    }

    /**
     * Ended content stops the view. With custom ad management and ads still pending, the stop goes
     * through fireStopAfterAdBreakStop instead, and an ad that ends never stops the view.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        val playbackStateStr = when (playbackState) {
            Player.STATE_IDLE -> {
                stateChangedIdle()
                "STATE_IDLE"
            }
            Player.STATE_BUFFERING -> {
                stateChangedBuffering()
                "STATE_BUFFERING"
            }
            Player.STATE_READY -> {
                stateChangedReady()
                "STATE_READY"
            }
            Player.STATE_ENDED -> {
                if (!isPlayingAd()) {
                    if (isCustomAdManagementEnabled() && !allAdsCompleted()) {
                        Log.analytics.verbose("ad not playing... firing stop after ad break stop")
                        fireStopAfterAdBreakStop()
                    } else {
                        fireStop()
                    }
                } else {
                    Log.analytics.verbose("playing ad... ignoring fire stop...")
                }
                "STATE_ENDED"
            }
            else -> "UNKNOWN $playbackState"
        }
        Log.analytics.debug("onPlaybackStateChanged() $playbackStateStr")
    }

    /**
     * The listener is bound to this adapter before it is attached to the player, and the join
     * timer is rebuilt last. Being final, the constructor's call cannot dispatch to a subclass
     * override of this method.
     */
    final override fun registerListeners() {
        super.registerListeners()
        analyticsListener.registerCommonExoplayerAdapter(this)
        addListenersToPlayer()
        initJoinTimer()
    }

    protected open fun removeListenersFromPlayer() {
        TaskUtil.runSyncIn(player?.applicationLooper) {
            player?.removeListener(this)
            player?.removeAnalyticsListener(analyticsListener)
        }
    }

    override fun resetPlayhead() {
        lastPosition = 0
    }

    /**
     * Does nothing unless legacy mode is on.
     */
    fun skipBufferDueToAudio() {
        if (legacyBufferBehaviour) {
            legacySkipNextBufferInsideTimePeriod()
            if (fireRelatedEventBufferBehaviour) lastRelevantEvent = "skipBufferDueToAudio" }
    }

    /**
     * If the player is already playing before the view has started, buffering starts the view
     * instead of reporting a buffer. For a started view or an ad, buffer begin fires unless a skip
     * window is open, in which case any recorded event fires in its place. The skip flag is
     * cleared after every buffering state, so one window suppresses at most one buffer.
     */
    protected open fun stateChangedBuffering() {
        TaskUtil.runSyncIn(player?.applicationLooper) {
            if (player?.isPlaying == true && !isExoPlayerPlayingAd() && !flagsState.isStarted) {
                fireStart()
            } else if (isExoPlayerPlayingAd() || (!isExoPlayerPlayingAd() && flagsState.isStarted)) {
                if (!skipNextBuffer) fireBufferBegin()
                else {
                    lastRelevantEvent?.run {
                        fireEvent(this)
                        lastRelevantEvent = null
                    }
                }
            }
            skipNextBuffer = false
        }
    }

    /**
     * Stops the view on idle unless custom ad management is enabled or a subclass set
     * skipStateChangedIdle.
     */
    protected open fun stateChangedIdle() {
        if (!skipStateChangedIdle) {
            if (!isCustomAdManagementEnabled()) {
                fireStop()
            }
        }
        skipStateChangedIdle = false
    }

    /**
     * Detaches from the player first, so no callbacks reach the adapter while the join timer is
     * destroyed.
     */
    override fun unregisterListeners() {
        removeListenersFromPlayer()
        analyticsListener.unregisterCommonExoplayerAdapter()
        joinTimer?.destroy()
        joinTimer = null
        super.unregisterListeners()
    }

    protected open fun addListenersToPlayer() {
        TaskUtil.runSyncIn(player?.applicationLooper) {
            player?.addListener(this)
            player?.addAnalyticsListener(analyticsListener)
        }
    }

    /**
     * Ticks do nothing during ad breaks. The first tick records a baseline, and a later tick joins
     * once the playhead passes it. Example: a baseline of 3.0 followed by 3.02 fires join and
     * stops the timer. Live playhead stays at -1.0 and never passes the baseline, so live content
     * joins on the first later tick while the player is ready.
     */
    private fun initJoinTimer() {
        joinTimer?.destroy()
        joinTimer = Timer(object : Timer.TimerEventListener {
            override fun onTimerEvent(delta: Long) {
                TaskUtil.runSyncIn(player?.applicationLooper) {
                    if (videoAdapter?.flagsState?.isAdBreakStarted == true) return@runSyncIn
                    startPlayhead.let {
                        if (it == null) {
                            startPlayhead = getPlayhead()
                        } else {
                            if (getPlayhead() ?: -1.0 > it) {
                                joinAndStopTimer()
                            }
                            if (isLive()) {
                                player?.let { exoPlayer -> if (exoPlayer.playbackState == Player.STATE_READY) joinAndStopTimer() }
                            }
                        }
                    }
                }
            }
        }, 20)
    }

    /**
     * Join fires at most once per started view, and the timer stops either way.
     */
    private fun joinAndStopTimer() {
        if (flags.isStarted.get() && !flags.isJoined.get()) {
            fireJoin()
            Log.analytics.debug("Detected join time at playhead: ${getPlayhead()}")
        }
        joinTimer?.stop()
    }

    /**
     * With custom ad management enabled, the stop is left to that path.
     */
    private fun onDiscontinuityStop() {
        if (!isCustomAdManagementEnabled()) {
            fireStop()
        }
    }

    /**
     * lastPosition is not cleared here. resetPlayhead handles it.
     */
    private fun reset() {
        startPlayhead = null
        lastBitrate = null
        analyticsListener.reset()
    }

    private fun skipBufferDueToDiscontinuity() {
        if(legacyBufferBehaviour) {
            legacySkipNextBufferInsideTimePeriod()
            if (fireRelatedEventBufferBehaviour) lastRelevantEvent = "skipBufferDueToDiscontinuity" }
    }

    /**
     * Runs on every ready state, whether or not a join, seek or buffer was opened by this class.
     */
    private fun stateChangedReady() {
        fireJoin()
        fireSeekEnd()
        fireBufferEnd()
    }
}
