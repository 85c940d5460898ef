/*
 * Wraps one PlayerPresenter as a mutable property reference to its media field; get and set go
 * straight to that field on the receiver.
 */
package com.sytafen.go.ui.mvp.presenters

import com.sytafen.go.data.model.Media
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class OnInHomeDialogDismissedMediaReference(receiver: PlayerPresenter) : MutablePropertyReference0Impl(
        receiver, PlayerPresenter::class.java, "media", "getMedia()Lcom/sytafen/go/data/model/Media;", 0) {
    /**
     * The receiver is fixed at construction, so every call sees the current value.
     */
    override fun get(): Any? {  return (receiver as PlayerPresenter).media }

    override fun set(value: Any?) {
        (receiver as PlayerPresenter).media = value as Media?
    }
}
