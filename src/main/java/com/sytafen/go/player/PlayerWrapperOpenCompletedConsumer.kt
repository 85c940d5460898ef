/*
 * Stateless consumer that calls onOpenCompleted on each listener it is given.
 */
package com.sytafen.go.player

import com.annimon.stream.function.Consumer

internal object PlayerWrapperOpenCompletedConsumer : Consumer<PlayerListener> {
  override fun accept(listener: PlayerListener) {
    listener.onOpenCompleted()
  }
}
