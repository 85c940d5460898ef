package com.sytafen.go.ui.mvp.presenters

import rx.functions.Func1

/**
 * Once the player reports a position range, restores the position from the media,
 * resumes playback and stops polling.
 */

internal class PiPPositionFunc(val screenLockReceiver: PiPScreenLockReceiver) : Func1<Long?, Unit> {
    override fun call(t: Long?){
        val presenter = screenLockReceiver.presenter

        // A range of 0..0 means the player has no position range yet, so this tick does nothing.
        // Once there is a range, the saved position is restored, playback resumes and polling
        // ends.
        if(presenter.playerWrapper.minPosition != 0L || presenter.playerWrapper.maxPosition != 0L) {
            presenter.playerWrapper.player.position = presenter.playerPositionFromMedia
            presenter.playerWrapper.play()
            presenter.unsubscribe(presenter.setPiPPositionSubscription)
        }
    }
}
