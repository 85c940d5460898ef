/*
 * Copies cast playback progress into the presenter, but only for on-demand media; live and
 * pure-event media, or no media at all, are ignored.
 */
package com.sytafen.go.ui.mvp.presenters

import com.google.android.gms.cast.framework.media.RemoteMediaClient

internal class SeekProgressListener(val presenter: PlayerPresenter) : RemoteMediaClient.ProgressListener {
    override fun onProgressUpdated(progress: Long, duration: Long) {
        if(presenter.media != null
                && ( !presenter.media!!.isLive() && !presenter.media!!.isPureEvent())) {
            // Within the last 5000 ms, progress resets to 0 and the resume point is cleared; for
            // example, duration 60000 and progress 56000 take the else branch.
            if (progress < duration - 5000) {
                presenter.setCastProgress(progress)
            } else {
                presenter.setCastProgress(0)
                presenter.media!!.resumeMedia = null
            }
        }

    }
}
