/*
 * Stateless consumer that forwards onLiveSeekable to each listener passed in.
 */
package com.sytafen.go.player

import com.annimon.stream.function.Consumer

internal object PlayerWrapperLiveSeekableConsumer : Consumer<PlayerListener> {
  override fun accept(listener: PlayerListener) = listener.onLiveSeekable()
}
