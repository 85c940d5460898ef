/*
 * Bound mutable property reference to a presenter's playerWrapper field; get returns the current
 * wrapper and set replaces it on that same presenter.
 */
package com.sytafen.go.ui.mvp.presenters

import com.sytafen.go.player.PlayerWrapper
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class OpenVideoPlayerWrapperReference(receiver: PlayerPresenter) : MutablePropertyReference0Impl(
        receiver, PlayerPresenter::class.java, "playerWrapper",
        "getPlayerWrapper()Lcom/sytafen/go/player/PlayerWrapper;", 0) {
    override fun get(): Any? { return (receiver as PlayerPresenter).playerWrapper }

    /**
     * The cast is to non-null PlayerWrapper, so setting null throws instead of clearing the field.
     */
    override fun set(value: Any?) {
        (receiver as PlayerPresenter).playerWrapper = value as PlayerWrapper
    }
}
