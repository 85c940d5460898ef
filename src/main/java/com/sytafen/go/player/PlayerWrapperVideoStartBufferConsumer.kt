/*
 * Stateless consumer that calls onVideoStartBuffer on each listener it is given.
 */
package com.sytafen.go.player

import com.annimon.stream.function.Consumer

internal object PlayerWrapperVideoStartBufferConsumer : Consumer<PlayerListener> {
  override fun accept(listener: PlayerListener) {
    listener.onVideoStartBuffer()
  }
}
