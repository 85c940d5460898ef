package com.sytafen.go.ui.mvp.presenters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 *  Handles device screen on|off events while in PiP mode:
 *  pauses playback when the screen goes off and restores the position when it comes back on.
 */
internal class PiPScreenLockReceiver(val presenter: PlayerPresenter) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Screen events outside PiP mode are ignored entirely.
        if(!presenter.isPiPMode) { return } // If it is not Pip mode return
        if(intent?.action.equals(Intent.ACTION_SCREEN_OFF)){
            presenter.playerWrapper.pause()
        }
        if(intent?.action.equals(Intent.ACTION_SCREEN_ON)){
            // The player may not be ready right after the screen comes on, so this polls until
            // PiPPositionFunc restores the position and ends this subscription.
            presenter.setPiPPositionSubscription?.unsubscribe()
            presenter.setPiPPositionSubscription = Observable.interval(
                    presenter.SET_INIT_POSITION_INTERVAL,
                    TimeUnit.MILLISECONDS
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(PiPPositionFunc(this))
                    .subscribe()
        }
    }
}
