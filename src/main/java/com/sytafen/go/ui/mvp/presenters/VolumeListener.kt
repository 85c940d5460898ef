package com.sytafen.go.ui.mvp.presenters

import com.google.android.gms.cast.Cast

/**
 *  A Listener listens volume changes from remote device.
 */
internal class VolumeListener(val presenter: PlayerPresenter) : Cast.Listener() {
    /**
     * Syncs the view's volume with the cast session whenever the remote volume changes.
     */
    override fun onVolumeChanged() {
        presenter.playerView.setVolume(presenter.getCastSession(), false)
    }
}
