/*
 * Consumer holding a VisualOn callback event ID and a parameter; it passes the ID's integer value
 * and that parameter to each listener's onError.
 */
package com.sytafen.go.player

import com.annimon.stream.function.Consumer
import com.visualon.OSMPPlayer.VOCommonPlayerListener

internal class PlayerWrapperVOErrorConsumer(private val nID: VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID, private val nParam1: Int)
  : Consumer<PlayerListener> {

  override
  fun accept(listener: PlayerListener) = listener.onError(nID.value, nParam1)
}
