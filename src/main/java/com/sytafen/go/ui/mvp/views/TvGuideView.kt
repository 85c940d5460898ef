/*
 * Callbacks through which a TV guide presenter replaces or updates the channel list, opens details
 * for one event, redraws the grid and marks the start and end of a guide download.
 */
package com.sytafen.go.ui.mvp.views

import com.sytafen.go.data.model.EPGChannelEventDetials
import com.sytafen.go.data.model.EPGEvent

interface TvGuideView {
    fun refreshChannelList(epgChannels: List<EPGChannelEventDetials>)

    fun showDetails(selectedChannel: EPGChannelEventDetials, epgEvent: EPGEvent)

    fun updatechannelList(channelList: List<EPGChannelEventDetials>)

    fun startDownloadingTvGuide()

    fun downloadingFinished()

    fun redrawTvGuide()
}
