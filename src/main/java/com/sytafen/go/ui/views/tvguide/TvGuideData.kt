/*
 * Read-only source the guide view queries for its content: whether any exists, the channel count,
 * and channels and events looked up by position.
 */
package com.sytafen.go.ui.views.tvguide

import com.sytafen.go.data.model.EPGChannel
import com.sytafen.go.data.model.EPGEvent

interface TvGuideData {
    fun hasData(): Boolean
    fun getChannelCount(): Int
    fun getEvents(channelPosition: Int): List<EPGEvent>?
    fun getEvent(channelPosition: Int, programPosition: Int): EPGEvent
    fun getChannel(channelPosition: Int): EPGChannel?
}
