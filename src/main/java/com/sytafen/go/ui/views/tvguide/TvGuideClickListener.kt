/*
 * Receives taps from the TV guide grid: an event with its channel and program positions and its
 * channel, a channel row, or the reset button.
 */
package com.sytafen.go.ui.views.tvguide

import com.sytafen.go.data.model.EPGChannelEventDetials
import com.sytafen.go.data.model.EPGEvent

interface TvGuideClickListener {
    fun onEventClicked(channelPosition: Int, programPosition: Int, event: EPGEvent, epgChannel: EPGChannelEventDetials)
    fun onChannelClicked(channelPosition: Int, epgChannel: EPGChannelEventDetials)
    fun onResetButtonClicked()
}
