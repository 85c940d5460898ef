/*
 * Reports playback of one media item to the Nielsen AppSdk: the player pushes lifecycle callbacks
 * (content play, ads, buffering, pause, end) and the tracker turns them into
 * play/loadMetadata/setPlayheadPosition/stop/end calls. Every SDK call goes through the nullable
 * mAppSdk, so nothing is sent until init() has built it. Most callbacks report only when
 * isEnabled() holds. Playheads are sent once a second by self-reposting Runnables on two Handlers,
 * one counting ad seconds and one reading content position. Flags such as isFirstRun,
 * wasPlayAlreadySend and wasEndCalled carry the session from onContentPlay to onEnd, which resets
 * them for the next item.
 */
package com.sytafen.go.player.analytics

import android.content.Context
import android.os.Handler

import com.annimon.stream.function.Supplier
import com.sytafen.go.SytaFenGoApplication
import com.sytafen.go.data.model.ChannelProgram
import com.sytafen.go.data.model.Domain
import com.sytafen.go.data.model.GatewayConsentValue
import com.sytafen.go.data.model.GatewayUserConsent
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.TvChannel
import com.sytafen.go.player.ads.AdAssetAnalytics
import com.sytafen.go.player.drm.DRMHelper
import com.sytafen.go.services.ProgramsDownloadManager
import com.sytafen.go.sharedpreferences.ApplicationSharedData
import com.sytafen.go.utils.Utils
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier
import com.visualon.OSMPUtils.voSurfaceView
import com.yospace.android.hls.analytic.advert.AdBreak

import java.util.Calendar
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

class NielsenPlaybackTracker(
    val context: Context,
    val applicationSharedData: ApplicationSharedData,
    val programsDownloadManager: ProgramsDownloadManager
) : PlaybackAnalyticsTracker, IAppNotifier {

    private val TAG = "NielsenPlaybackTracker"

    /**
     * Stays null until init() succeeds and again after onLogOut(); while null, every ?. call below
     * does nothing.
     */
    private var mAppSdk: AppSdk? = null
    /**
     * True until onContentPlay starts a session and again after onEnd, so content play, metadata
     * and play are sent once per session.
     */
    private var isFirstRun = true
    var media: Media? = null
    var mGetPosition: Supplier<Long>? = null
    var mGetPositionWithoutAds: Supplier<Long>? = null
    /**
     * Set by onEnd and cleared by onContentPlay; while set, onAdPlay ignores ads.
     */
    private var wasEndCalled = false
    private var contentPosition: Long = 0
    /**
     * Live playhead in wall-clock milliseconds, advanced by 1000 on each content tick; 0 means it
     * is seeded from the current time on the next tick.
     */
    private var livePlayHeadPosition: Long = 0
    /**
     * Seconds into the current ad, increased by one per ad tick and reset to 0 in onAdFinish.
     */
    private var adPosition: Long = 0
    private var mAdBreak: List<AdBreak>? = emptyList()
    /**
     * "", "preroll" or "midroll"; set once per break by setAdBreakType and cleared by
     * setAdBreakEndVariables.
     */
    private var adBreakType = ""
    private var wasPlayAlreadySend = false
    private var wasPlayHeadAlreadySend = false
    private var pureContentLength: Long? = 0
    private var liveAdIdx = 0
    private var liveAdBreakSize: Int? = 0
    private var isFromAutoplayNext = false
    private var isContentPlaying = false
    private var lastSentTitle: String? = ""
    private val adPositionHandler = Handler()
    private val contentPositionHandler = Handler()

    private fun isOnSwedishDomain(): Boolean {
        return applicationSharedData.domain == Domain.SE
    }

    private fun isOnDenmarkDomain(): Boolean {
        return applicationSharedData.domain == Domain.DK
    }

    /**
     * Null when the user has consents but none with the personalized id; isEnabled compares with
     * true, so null counts as not granted.
     */
    private fun isConsentGranted(): Boolean? {
        if (applicationSharedData.loadGatewayUser() == null) return false
        return applicationSharedData.loadGatewayUser().consents.find { it.consentId == GatewayUserConsent.PrivacyConsents.PERSONALIZED.toString() }?.currentValue?.equals(
            GatewayConsentValue.YES
        )
    }

    private fun isEnabled(): Boolean {
        // Needs a channel in the shared list that matches the media's channel, since
        // getMeasurementChannelId returns "" when none is found.
        return isOnSwedishDomain() && isConsentGranted() == true && getMeasurementChannelId(false) != ""
    }

    private fun isMediaLive(): Boolean {
        return media?.isLive() == true
    }

    private fun prepareSwedenContentMetadata(): JSONObject {
        return JSONObject()
            .put("type", "content")
            .put("userId", Utils.md5(DRMHelper.getUniqueDeviceId()))
            .put("assetid", if (isMediaLive()) getMeasurementChannelId(true) else media?.id)
            .put(
                "length", if (isMediaLive()) {
                    "86400"
                } else {
                    // VOD length in whole seconds, e.g. 1,805,400 ms gives "1805"; a live item is
                    // always reported with the fixed "86400".
                    TimeUnit.MILLISECONDS.toSeconds(pureContentLength!!).toString()
                }
            )
            .put("clientpassparam", getMeasurementChannelId(false))
            .put("program", if (isMediaLive()) "" else media?.programTitle)
            .put("title", if (isMediaLive()) "" else media?.title)
            .put("ispremiumcontent", "no")
            .put("isautoplay", if (isFromAutoplayNext) "yes" else "no")
            .put("plugv", "XPR_V3.37.1_B114840_2022-07-28")
            .put("playerv", "VisualOn")
    }

    private fun prepareDenmarkContentMetadata(): JSONObject {
        return JSONObject()
            .put("type", "content")
            .put("assetid", if (isMediaLive()) getCurrentProgramId() else media?.id)
            .put("title", if (isMediaLive()) getCurrentProgram(media) else media?.programTitle)
            .put("program", if (isMediaLive()) media?.title else media?.title)
            .put(
                "length", if (isMediaLive()) {
                    getCurrentProgramLength()
                } else {
                    TimeUnit.MILLISECONDS.toSeconds(pureContentLength!!).toString()
                }
            )
            .put("isfullepisode", "y")
            .put("adloadtype", "1")
            .put("islivestn", if (isMediaLive()) "y" else "n")
            .put(
                "pbstarttm", if (isMediaLive()) {
                    // Start time in seconds from now plus the player position minus
                    // MAX_BUFFER_TIME ms, e.g. now 1,000,000 ms and position 0 give 977.
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() + mGetPosition!!.get() - MAX_BUFFER_TIME)
                } else {
                    ""
                }
            )
            .put("airdate", "19700101 00:00:00")
            .put("stationId", getStationId())
            .put("subbrand", getSubBrandId())
    }

    private fun prepareSwedenAdMetadata(ad: AdAssetAnalytics): JSONObject {
        return JSONObject()
            .put("type", getAdType())
            .put("assetid", ad.customAdId ?: ad.adId)
            .put("length", TimeUnit.MILLISECONDS.toSeconds(ad.length))
            .put("isprogrammatic", "yes")
            .put("isthirdpartyad", "yes")
            .put("adplatformorigin", "YoSpace")
            .put("adidx", getAdIdsNumber(ad))
    }

    /**
     * Builds the "n/total" ad index: for VOD the ad's 1-based place in its break, e.g. the second
     * of three adverts gives "2/3"; for live a running counter over liveAdBreakSize.
     */
    private fun getAdIdsNumber(ad: AdAssetAnalytics): String {
        if (!isMediaLive()) {
            //it is vod mode
            when (adBreakType) {
                "preroll" -> {
                    // Prerolls are looked up only in the first break of mAdBreak.
                    var idx = mAdBreak?.get(0)?.adverts?.indexOfFirst { it.id == ad.adId }?.let { it + 1 }
                        .toString() + "/"
                    return idx + mAdBreak?.get(0)?.adverts?.size.toString()
                }
                "midroll" -> {
                    // Midrolls are counted against the break in mAdBreak that holds the ad.
                    val adBreak = mAdBreak?.find { b -> b.adverts?.any { it.id == ad.adId } == true }
                    var idx = adBreak?.adverts?.indexOfFirst { it.id == ad.adId }?.let { it + 1 }
                        .toString() + "/"
                    return idx + adBreak?.adverts?.size.toString()
                }
            }

            // Returned while adBreakType is still unset.
            return ""
        } else {
            //it is live mode
            liveAdIdx += 1
            return "$liveAdIdx/$liveAdBreakSize"
        }
    }

    private fun prepareChannelInfo(media: Media?): JSONObject {
        return JSONObject()
            .put("channelName", media?.channel?.name.toString())
    }

    private fun getMeasurementChannelId(withSimulcastString: Boolean): String {
        val tvChannel = applicationSharedData.sgwChannelList.tvChannels.find {
            it?.getCDChannelId() == media?.channel?.cdChannelId
        }
        // For a channel with measurementChannelId "X", true gives "simulcast_X" and false gives
        // "origcode=X".
        return if (tvChannel != null) (if (withSimulcastString) "simulcast_" else "origcode=") + tvChannel.measurementChannelId else ""
    }

    private fun getStationId(): String? {
        val stationId = getTvChannelIfMeasurementIdAvailable()?.measurementChannelId
        // With an id like "123:45" this gives "123" and getSubBrandId gives "45"; an id without
        // ":" is returned whole by both.
        return stationId?.split(":")?.first()
    }

    private fun getSubBrandId(): String? {
        val subBrandId = getTvChannelIfMeasurementIdAvailable()?.measurementChannelId
        return subBrandId?.split(":")?.last()
    }

    private fun getTvChannelIfMeasurementIdAvailable(): TvChannel? {
        return applicationSharedData.sgwChannelList.tvChannels.find { it?.getCDChannelId() == media?.channel?.cdChannelId }
    }

    override fun onMediaChanged(media: Media?, fromAutoplayNext: Boolean) {
        isFromAutoplayNext = fromAutoplayNext
        prepareMediaForAutoplayNext(media, fromAutoplayNext)
    }

    /**
     * For autoplay-next the previous item's channel is copied onto the new media; if the previous
     * media has no channel, the stored media is left unchanged.
     */
    private fun prepareMediaForAutoplayNext(media: Media?, fromAutoplayNext: Boolean) {
        if (!fromAutoplayNext) {
            this.media = media
        } else if (this.media != null && this.media?.channel != null) {
            media?.channel = this.media?.channel
            this.media = media
        }
    }

    override fun attachPlayer(
        getPosition: Supplier<Long>?,
        getMaxPosition: Supplier<Long>?,
        getProgram: Supplier<ChannelProgram>?,
        getDvrLength: Supplier<Long>?,
        getPurePosition: Supplier<Long>?
    ) {
        mGetPosition = getPosition
        mGetPositionWithoutAds = getPurePosition
    }

    override fun detachPlayer() {}

    override fun livePlayHeadPosition(playHeadPosition: Long?, media: Media) {}

    override fun onPlayerViewCreated(surfaceView: voSurfaceView?) {}

    override fun onBufferingStarted() {
        pausePlayHeadSaving()
        // stop is sent only once both a play and a playhead have gone out for this session.
        if (isEnabled() && wasPlayAlreadySend && wasPlayHeadAlreadySend) {
            mAppSdk?.stop()
            isContentPlaying = false
        }
    }

    override fun onBufferingStopped() {
        // On a live stream, after the first run, the playhead restarts from the current time plus
        // the player position.
        if (!isFirstRun && isMediaLive()) {
            if(mGetPosition != null) {
                livePlayHeadPosition = System.currentTimeMillis() + mGetPosition?.get()!!
            }
        }
        // Ticks resume only when online and a session has started.
        if (isEnabled() && Utils.hasInternetConnection(SytaFenGoApplication.get()) && !isFirstRun) {
            resumePlayHeadPosition()
        }
    }

    override fun onActivityStart() {
    }

    override fun onSeekStart() {
    }

    override fun onResume(media: Media?) {
        if (isEnabled()) {
            resumePlayHeadPosition()
        }
    }

    /**
     * A VOD ad break resumes the ad counter; live always resumes the content ticks, since live ads
     * use the content playhead.
     */
    private fun resumePlayHeadPosition() {
        if (adBreakType != "") {
            if (!isMediaLive()) {
                startAdPositionSaving()
            } else {
                startContentPositionSaving()
            }
        } else {
            startContentPositionSaving()
        }
    }

    override fun onPlay(media: Media?) {
    }

    override fun onPause() {
        if (isEnabled()) {
            pausePlayHeadSaving()
            mAppSdk?.stop()
        }
    }

    private fun pausePlayHeadSaving() {
        // Mirrors resumePlayHeadPosition, so whichever handler was started is the one stopped.
        if (adBreakType != "" && !isMediaLive()) {
            pauseAdPositionSaving()
        } else {
            pauseContentPositionSaving()
        }
    }


    override fun onEnd() {
        // Resets all per-session state so the next onContentPlay opens a new session; the live ad
        // counters are cleared too.
        if (isEnabled() && !isFirstRun) {
            mAppSdk?.end()
            isFirstRun = true
            isFromAutoplayNext = false
            wasEndCalled = true
            isContentPlaying = false
            livePlayHeadPosition = 0
            wasPlayAlreadySend = false
            wasPlayHeadAlreadySend = false
            liveAdIdx = 0
            liveAdBreakSize = 0
            pausePlayHeadSaving()
        }
    }


    override fun setDRVWindowLength(length: Long) {

    }

    override fun setDRVWindowOffset(offset: Long) {

    }

    override fun onContentPlay(contentLengthWithoutAdBreaks: Long) {
        // Runs once per session; later calls are ignored until onEnd sets isFirstRun again.
        if (isEnabled() && isFirstRun) {
            isContentPlaying = true
            // A length of 0 falls back to the media's own length.
            pureContentLength = if (contentLengthWithoutAdBreaks == 0L) media?.length else contentLengthWithoutAdBreaks
            // play with the channel info goes first, then the ticks start, then metadata is
            // loaded.
            mAppSdk?.play(prepareChannelInfo(media))
            startContentPositionSaving()
            mAppSdk?.loadMetadata(prepareContentMetadata())
            isFirstRun = false
            wasEndCalled = false
            wasPlayAlreadySend = true
        }
    }

    private fun prepareContentMetadata(): JSONObject {
        // Stores the title of the programme on now so that onLiveMediaChange can detect a
        // programme switch.
        lastSentTitle = getCurrentProgram(media)
        return if (isOnSwedishDomain()) {
            prepareSwedenContentMetadata()
        } else {
            prepareDenmarkContentMetadata()
        }
    }

    override fun onAdPlay(ad: AdAssetAnalytics?) {
        // Needs an id to report, and is ignored after onEnd until a new session starts.
        if (isEnabled() && ad != null && (ad.customAdId != null || ad.adId != null) && !wasEndCalled) {
            // Sets the break type only on the first ad of a break, so the remaining ads keep it.
            setAdBreakType()
            if (!isMediaLive()) {
                startAdPositionSaving()
            }
            mAppSdk?.loadMetadata(prepareSwedenAdMetadata(ad))
        }
    }

    override fun onAdFinish(ad: AdAssetAnalytics?) {
        if (isEnabled()) {
            // Stops the SDK after each ad and rewinds the ad counter so the next ad reports from
            // 0.
            mAppSdk?.stop()
            pauseAdPositionSaving()
            adPosition = 0
        }
    }

    override fun onAdBreakStart() {
        if (isEnabled() && !isMediaLive()) {
            pauseContentPositionSaving()
        }
        if (isMediaLive()) {
            mAppSdk?.stop()
        }
    }

    /**
     * Content ticks restart for VOD; break state is cleared before the content metadata is
     * reloaded, so getAdType and the ad index start fresh next break.
     */
    override fun onAdBreakEnd() {
        if (isEnabled()) {
            if (!isMediaLive()) {
                startContentPositionSaving()
            }
            setAdBreakEndVariables()
            mAppSdk?.loadMetadata(prepareContentMetadata())
        }
    }

    override fun onLogOut() {
        mAppSdk = null
    }

    override fun onLiveMediaChange(newMedia: Media) {
        // Acts only after a playhead was sent and the programme title differs from the one last
        // reported; the session is ended and metadata reloaded for the new programme.
        if (wasPlayHeadAlreadySend && lastSentTitle != getCurrentProgram(newMedia)) {
            media = newMedia
            mAppSdk?.end()
            mAppSdk?.loadMetadata(prepareContentMetadata())
        }
    }

    override fun onActivityStop() {
        pausePlayHeadSaving()
    }

    override fun onActivityPause() {
        pausePlayHeadSaving()
    }

    override fun init() {
        // Builds the SDK once, with this tracker as notifier; after onLogOut clears it, the next
        // init builds a new one.
        if (mAppSdk == null) {
            try {
                val sdkInfo = JSONObject()
                    .put(
                        "appid",
                        if (isOnDenmarkDomain()) "<NIELSEN_APP_ID_DK>" else "<NIELSEN_APP_ID_SE>"
                    )
                    .put("hem_md5", Utils.md5(DRMHelper.getUniqueDeviceId()))
                    .put("nol_devDebug", "DEBUG")
                mAppSdk = AppSdk(context, sdkInfo, this)
            } catch (e: JSONException) {
                // On a JSON error mAppSdk stays null and every later report is skipped.
                e.printStackTrace()
            }
        }
    }

    override fun attachAdvertisement(advertisements: MutableList<AdBreak>?) {
        // Copied so that later changes to the caller's list do not alter the breaks seen here.
        mAdBreak = advertisements?.toList()
        // For live, the break size comes from the first break and is kept until reset to 0 at
        // break end or onEnd.
        if (isMediaLive() && liveAdBreakSize == 0) {
            liveAdBreakSize = mAdBreak?.firstOrNull()?.adverts?.size
        }
    }

    override fun onProgramChange(program: ChannelProgram?) {}

    override fun onAppSdkEvent(timestamp: Long, code: Int, description: String?) {
    }

    fun setAdBreakEndVariables() {
        adBreakType = ""
        liveAdBreakSize = 0
        liveAdIdx = 0
    }

    private fun startAdPositionSaving() {
        // Each call starts its own one-second chain that reposts itself; only
        // pauseAdPositionSaving's removeCallbacksAndMessages(null) stops it.
        adPositionHandler.postDelayed(object : Runnable {
            override fun run() {
                notifyAdPosition()
                adPositionHandler.postDelayed(this, 1000)
            }
        }, 1000)
    }

    private fun notifyAdPosition() {
        mAppSdk?.setPlayheadPosition(adPosition)
        wasPlayHeadAlreadySend = true
        adPosition++
    }

    private fun pauseAdPositionSaving() {
        // Live ads never start this handler, so there is nothing to remove.
        if (!isMediaLive()) {
            adPositionHandler.removeCallbacksAndMessages(null)
        }
    }

    private fun startContentPositionSaving() {
        // Same repeating one-second chain as the ad handler, stopped only by
        // pauseContentPositionSaving.
        contentPositionHandler.postDelayed(object : Runnable {
            override fun run() {
                notifyContentPosition()
                contentPositionHandler.postDelayed(this, 1000)
            }
        }, 1000)
    }

    private fun notifyContentPosition() {
        if (isMediaLive()) {
            if (livePlayHeadPosition == 0L) {
                livePlayHeadPosition = System.currentTimeMillis()
            }
            // The supplier value is only checked; the live playhead reported comes from
            // livePlayHeadPosition.
            if (mGetPosition?.get() != null) {
                val playHeadPositionInSeconds = TimeUnit.MILLISECONDS.toSeconds(livePlayHeadPosition)
                mAppSdk?.setPlayheadPosition(playHeadPositionInSeconds)
                wasPlayHeadAlreadySend = true
                livePlayHeadPosition += 1000
            }
        } else if (contentPosition != getCurrentPosition()) {
            contentPosition = getCurrentPosition()
            val playHeadPositionInSeconds = TimeUnit.MILLISECONDS.toSeconds(contentPosition)
            mAppSdk?.setPlayheadPosition(playHeadPositionInSeconds)
            wasPlayHeadAlreadySend = true
        }

    }

    private fun pauseContentPositionSaving() {
        contentPositionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Live ads are always "ad"; a VOD ad is "preroll" only while adBreakType is "preroll" and
     * "midroll" otherwise, including while it is still unset.
     */
    private fun getAdType(): String {
        var adTypeText = if (isMediaLive()) {
            "ad"
        } else {
            "preroll"
        }
        if (!isMediaLive() && (adBreakType != "preroll")) {
            adTypeText = "midroll"
        }
        return adTypeText
    }

    /**
     * A preroll is a first break that starts at exactly 0 ms.
     */
    private fun isVODPrerollPresent() = !mAdBreak.isNullOrEmpty() && mAdBreak?.get(0)?.startMillis == 0L

    /**
     * Holds only while the ad-free position is still 0, so a break at 0 reached after content has
     * played counts as a midroll.
     */
    private fun isVODPrerollPlaying() = isVODPrerollPresent() && getCurrentPosition() == 0L

    private fun setAdBreakType() {
        if (adBreakType == "") {
            adBreakType = if (isVODPrerollPlaying()) {
                "preroll"
            } else {
                "midroll"
            }
        }
    }

    /**
     * Reads the ad-free position; a missing supplier or a NullPointerException from it gives 0.
     */
    private fun getCurrentPosition(): Long {
        return try {
            getGetCurrentPositionSupplier()?.get()?.toLong() ?: 0
        } catch (e: NullPointerException) {
            0
        }
    }

    private fun getGetCurrentPositionSupplier(): Supplier<Long>? {
        return mGetPositionWithoutAds
    }

    private fun getCurrentProgram(media: Media?): String? {
        try {
            return findCurrentProgram(programsDownloadManager, media)?.title
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Returns the length in seconds of the programme airing now, e.g. 20:00 to 21:30 gives "5400";
     * no programme gives "0" and an exception gives "".
     */
    private fun getCurrentProgramLength(): String {
        try {
            val calendarInstance = Calendar.getInstance()
            val currentDate = calendarInstance.time
            val programForChannel = programsDownloadManager.channelList?.find {
                it.externalId == media?.channel?.externalId
            }
            val length = programForChannel?.programs?.find {
                it.details.eventStart < currentDate && it.details.eventEnd > currentDate
            }?.let {
                (it.details?.eventEnd?.time ?: 0) - (it.details?.eventStart?.time ?: 0)
            }
            return TimeUnit.MILLISECONDS.toSeconds(length ?: 0).toString()
        } catch (e: Exception) {
            return ""
        }
    }

    private fun getCurrentProgramId(): String? {
        try {
            return findCurrentProgram(programsDownloadManager, media)?.programId
        } catch (e: Exception) {
            return ""
        }
    }

    companion object {
        private const val MAX_BUFFER_TIME = 23000

        /** The programme on now on the media's channel, from the channels the manager holds (the player shows it too). */
        @JvmStatic
        fun findCurrentProgram(programsDownloadManager: ProgramsDownloadManager, media: Media?): ChannelProgram? {
            val calendarInstance = Calendar.getInstance()
            val currentDate = calendarInstance.time
            val programForChannel = programsDownloadManager.channelList?.find {
                it.externalId == media?.channel?.externalId
            }
            return programForChannel?.programs?.find {
                it.details.eventStart < currentDate && it.details.eventEnd > currentDate
            }
        }
    }
}
