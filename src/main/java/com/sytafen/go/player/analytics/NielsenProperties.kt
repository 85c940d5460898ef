/*
 * Collects, as compile-time constants in a companion object, the key names, fixed values and
 * separators used when building analytics metadata, plus one Long default. The class holds nothing
 * else, so callers read them as NielsenProperties.name without an instance.
 */
package com.sytafen.go.player.analytics

class NielsenProperties {

    companion object {
        const val title = "title"
        const val length = "length"
        const val simulcast = "simulcast_"
        const val visualOn = "VisualOn"
        const val yoSpace = "YoSpace"
        const val adPlatformOrigin = "adplatformorigin"
        const val plugV = "plugv"
        const val preroll = "preroll"
        const val midroll = "midroll"
        const val liveLength = "86400"
        const val assetId = "assetid"
        const val program = "program"
        const val contentStartTime = "pbstarttm"
        const val stationId = "stationId"
        const val airdate = "airdate"
        const val delimiter = ":"
        const val subBrand = "subbrand"
        /**
         * Carries its own equals sign, so it is a key already joined to its separator, unlike the
         * bare keys around it.
         */
        const val origCode = "origcode="
        const val clientPassParam = "clientpassparam"
        const val isfullepisode = "isfullepisode"
        const val addLoadType = "adloadtype"
        const val playListTitle = "playlisttitle"
        const val channelName = "channelName"
        const val type = "type"
        const val empty = ""
        const val isLive = "islivestn"
        /**
         * Two spellings of yes and no are kept: the one-letter pair here and the full words below.
         */
        const val yesDK = "y"
        const val noDK = "n"
        const val yes = "yes"
        const val no = "no"
        /**
         * Laid out as eight date digits, a space and a colon-separated time.
         */
        const val exampleAirDate = "19700101 00:00:00"
        const val ad = "ad"
        const val adIdx = "adidx"
        const val content = "content"
        const val isAutoplay = "isautoplay"
        const val isPremiumContent = "ispremiumcontent"
        const val playerV = "playerv"
        const val isProgrammatic = "isprogrammatic"
        const val isThirdPartyAd = "isthirdpartyad"
        const val userId = "userId"
        const val positionNotSet: Long = 0
    }
}
