/*
 * Consumer holding a VisualOn return code and reporting its integer value to each listener's
 * onError, with 0 as the second argument.
 */
package com.sytafen.go.player

import com.annimon.stream.function.Consumer
import com.visualon.OSMPPlayer.VOOSMPType

internal class PlayerWrapperOpenStreamReturnCodeConsumer(private val nRet: VOOSMPType.VO_OSMP_RETURN_CODE)
  : Consumer<PlayerListener> {

  override
  fun accept(listener: PlayerListener) = listener.onError(nRet.value, 0)
}
