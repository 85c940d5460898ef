/*
 * Takes the JSON custom data it receives and loads the given stream on the presenter's remote
 * media client, with autoplay on and starting at the given position. The pending load result is
 * handed to an OnLoadResultCallback built around this observer.
 */
package com.sytafen.go.ui.mvp.presenters

import com.sytafen.go.data.model.VideoStream
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaTrack
import org.json.JSONObject
import rx.Observer

internal class RemoteMediaLoadObserver(val presenter: PlayerPresenter,
                                      val position: Long,
                                      val stream: VideoStream,
                                      private val rewindForLive: Long) : Observer<JSONObject> {
    override fun onNext(t: JSONObject?) {

        // The options builder takes t as is, even when null, while the MediaInfo below substitutes
        // an empty JSONObject.
        val remoteMediaLoadOptionsBuilder = MediaLoadOptions.Builder()
                .setAutoplay(true)
                .setCustomData(t)
                .setPlayPosition(position)

        val mediaInfoBuilder = MediaInfo.Builder(stream.url)
                .setContentType(stream.type)
                .setStreamType(if (presenter.media!!.isLive() || presenter.media!!.isPureEvent()) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(presenter.getMediaMetadata(presenter.media!!))
                .setCustomData(t ?: JSONObject())
                .setMediaTracks(ArrayList<MediaTrack>())

        val mediaInfo = mediaInfoBuilder.build()

        val remoteMediaLoadOptions = remoteMediaLoadOptionsBuilder.build()

        // When mPostRemoteMediaClient is null, no load happens and no callback is set.
        val pendingRequest = presenter.mPostRemoteMediaClient?.load(mediaInfo, remoteMediaLoadOptions)

        pendingRequest?.setResultCallback(OnLoadResultCallback(this))

    }

    override fun onError(e: Throwable) {
        // Errors are only printed; nothing is retried.
        e.printStackTrace()
    }

    override fun onCompleted() {

    }
}
