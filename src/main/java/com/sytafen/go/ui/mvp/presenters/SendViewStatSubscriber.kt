/*
 * Logs the outcome of a Status request: a debug line on success, and a debug line plus stack trace
 * on error.
 */
package com.sytafen.go.ui.mvp.presenters

import com.sytafen.go.data.model.Status
import rx.Subscriber
import timber.log.Timber

class SendViewStatSubscriber : Subscriber<Status>() {
    override fun onCompleted() { /* empty */ }

    override fun onError(e: Throwable) {
        Timber.d("stats sended with error")
        e.printStackTrace()
    }

    override fun onNext(t: Status?) {
        Timber.d("stats sended with success")
    }
}
