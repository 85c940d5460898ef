/*
 * Looks up EPG data held by an EPGSearchManager and returns placeholders instead of null: an empty
 * EPGChannel when no channel id matches, and a pair of nulls when no channel with programs
 * matches. A null manager leads to the same placeholders.
 */
package com.sytafen.go.utils

import com.sytafen.go.data.common.Pair
import com.sytafen.go.data.model.ChannelProgram
import com.sytafen.go.data.model.EPGChannel
import com.sytafen.go.data.model.Media
import com.sytafen.go.managers.EPGSearchManager

import kotlin.jvm.JvmStatic

object EpgChannelUtils {

    @JvmStatic
    fun getEPGChannel(epgSearchManager: EPGSearchManager?, channelId: String): EPGChannel {
        // Takes the first channel whose channelId equals the argument; a null manager, container
        // or list falls through to a new EPGChannel.
        return epgSearchManager?.epgChannelContainerAll?.epgChannelsList?.find { it.channelId == channelId }
            ?: EPGChannel()
    }

    @JvmStatic
    fun getChannelProgram(epgSearchManager: EPGSearchManager?, id: String): com.sytafen.go.data.common.Pair<ChannelProgram?, Media?> {
        val channelProgram: com.sytafen.go.data.common.Pair<ChannelProgram?, Media?>? = epgSearchManager?.getmChannelList()?.find {
            // Compares the id's string form and skips channels with null or empty programs, so the
            // match yields its first program paired with its origin media, or a new Media when
            // that is null.
            it.id.toString() == id && !it.programs.isNullOrEmpty()
        }?.let { channel ->
            channel.programs?.get(0)?.let { program ->
                com.sytafen.go.data.common.Pair<ChannelProgram?, Media?>(program, channel.originMedia ?: Media())
            }
        }

        return channelProgram ?: com.sytafen.go.data.common.Pair(null, null)
    }
}
