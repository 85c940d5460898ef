/*
 * Stateless consumer that calls onError(1, 0) on each listener it receives.
 */
package com.sytafen.go.player

import com.annimon.stream.function.Consumer

internal object PlayerWrapperOpenStreamErrorConsumer : Consumer<PlayerListener> {
  override fun accept(listener: PlayerListener) {
    listener.onError(1, 0)
  }
}
