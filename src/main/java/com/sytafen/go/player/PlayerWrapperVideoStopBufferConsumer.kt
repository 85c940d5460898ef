/*
 * Stateless consumer that calls onVideoStopBuffer on each listener it is given.
 */
package com.sytafen.go.player

import com.annimon.stream.function.Consumer

internal object PlayerWrapperVideoStopBufferConsumer : Consumer<PlayerListener> {
  override fun accept(listener: PlayerListener) {
    listener.onVideoStopBuffer()
  }
}
