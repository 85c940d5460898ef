package com.sytafen.go.ui.mvp.presenters

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import timber.log.Timber

/**
 * Result of loading a stream on the cast device: on success the presenter's cast progress starts
 * at the position the stream was loaded at; a failure is only logged.
 */
internal class OnLoadResultCallback(private val observer: RemoteMediaLoadObserver) :
        ResultCallback<RemoteMediaClient.MediaChannelResult> {
    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
        if (result.status.isSuccess) {
            observer.presenter.setCastProgress(observer.position)
        } else {
            Timber.e("Remote media load failed: %s", result.status.statusMessage)
        }
    }
}
