/*
 * Reports bitrate for an analytics adapter from the player's current track formats and passes
 * playback errors on to a shared error handler.
 */
package com.npaw.exoplayer

import playback.PlaybackError
import playback.PlayerEngine

import android.content.Context

import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.player.exoplayer.handleExoPlayerError
import com.npaw.core.util.thread.TaskUtil
import com.npaw.shared.extensions.Log

@Suppress("DEPRECATION")
open class ExoPlayerAdapter(context: Context?, player: PlayerEngine?) : CommonExoPlayerAdapter(context, player) {

    // Video format bitrate first, then the audio format bitrate for audio-only content, then the bandwidth estimate
    override fun getBitrate(): Long? =
        (TaskUtil.runSyncIn(player?.looper) {
            (player as PlayerEngine?)?.videoTrackFormat
        }?.bitrate?.toLong()
            ?: (if (isOnlyAudio()) TaskUtil.runSyncIn(player?.looper) {
                (player as PlayerEngine?)?.audioTrackFormat?.bitrate?.toLong()
            } else null)
            ?: bitrateEstimate)

    override fun onPlayerError(error: PlaybackError) {
        super.onPlayerError(error)
        // Runs after the superclass handling, with the error code turned into text and given
        // alongside its name.
        handleExoPlayerError(this, error, error.errorCode.toString(), error.errorCodeName)
        // Raised only after the superclass and the handler have run, so neither of them sees it
        // set for this error.
        skipStateChangedIdle = true
        Log.analytics.debug("onPlayerError: $error")
    }
}
