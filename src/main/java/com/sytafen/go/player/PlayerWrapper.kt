/*
 * Wraps one Custodian DRM player behind a singleton that playback screens use to open a media
 * item, seek, pause, choose audio and subtitle tracks and shut playback down. Construction injects
 * dependencies, creates and configures the native player, then sets a default DRM preference. Each
 * open() closes the previous stream, narrows DRM settings for the media, and asks the ad system
 * wrapper for the final URL before opening asynchronously. Player callbacks arrive in onVOEvent,
 * which passes them to the registered PlayerListener list, the ad system, analytics and error
 * reporting, and posts subtitle and audio track lists on the event bus once opening finishes. A
 * content observer keeps the music-stream volume in sync with listeners and moves with the
 * activity through setPlayerActivity.
 */
package com.sytafen.go.player

import android.content.Context
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Rect
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.SurfaceView
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.annimon.stream.Stream
import com.annimon.stream.function.Consumer
import com.sytafen.go.SytaFenGoApplication
import com.sytafen.go.auth.LoginController
import com.sytafen.go.bus.BusProvider
import com.sytafen.go.bus.events.AudioStreamListEvent
import com.sytafen.go.bus.events.SubtitleListEvent
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.ConvivaController
import com.sytafen.go.controllers.ServerTimeController
import com.sytafen.go.controllers.TranslationController
import com.sytafen.go.controllers.advertisingsystem.AdSystemParams
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper
import com.sytafen.go.controllers.advertisingsystem.YoSpaceParams
import com.sytafen.go.controllers.advertisingsystem.yospace.YoSpaceWrapper
import com.sytafen.go.data.custom.PlayerAudioTrack
import com.sytafen.go.data.custom.PlayerSubtitleTrack
import com.sytafen.go.data.model.Media
import com.sytafen.go.player.ads.UserTagInterface
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer
import com.sytafen.go.player.drm.DRMHelper
import com.sytafen.go.player.drm.NotificationDelegateImpl
import com.sytafen.go.player.drm.PlayReadyEntitlementHandoffDelegateImpl
import com.sytafen.go.player.drm.WidevineEntitlementHandoffDelegateImpl
import com.sytafen.go.player.id3.Id3Decoder
import com.sytafen.go.player.id3.model.MetaData
import com.sytafen.go.sharedpreferences.ApplicationSharedData
import com.sytafen.go.ui.custom.UiHelper
import com.sytafen.go.utils.Bitrate
import com.sytafen.go.utils.ConnectivityUtils
import com.sytafen.go.utils.PlayerUtils
import com.sytafen.go.utils.Utils
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException
import com.visualon.OSMPPlayer.VOCommonPlayer
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection
import com.visualon.OSMPPlayer.VOCommonPlayerListener
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_AVAILABLE_TRACK_TYPE
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_SYNC_EVENT_ID
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT
import com.visualon.OSMPPlayer.VOOSMPInitParam
import com.visualon.OSMPPlayer.VOOSMPOpenParam
import com.visualon.OSMPPlayer.VOOSMPType
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_DECODER_TYPE
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PREFERENCE
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATE
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS

import java.util.ArrayList

import javax.inject.Inject

import timber.log.Timber

/**
 * The constructor is private, so instances come only from getInstance; the native player it
 * creates lives until removePlayerInstance or killPlayer tears it down.
 */
class PlayerWrapper private constructor(activity: FragmentActivity) : VOCommonPlayerListener {
    @JvmField
    @Inject
    var mTranslationController: TranslationController? = null
    @JvmField
    @Inject
    var mAppConfigController: AppConfigController? = null
    @JvmField
    @Inject
    var mConvivaController: ConvivaController? = null
    @JvmField
    @Inject
    var mLoginController: LoginController? = null
    @JvmField
    @Inject
    var mConnectivityUtils: ConnectivityUtils? = null
    @JvmField
    @Inject
    var mApplicationSharedData: ApplicationSharedData? = null
    @JvmField
    @Inject
    var mServerTimeController: ServerTimeController? = null
    @JvmField
    @Inject
    var mPlaybackAnalyticsContainer: PlaybackAnalyticsContainer? = null
    @JvmField
    @Inject
    var dataBus: BusProvider? = null
    /**
     * Becomes true when the player reports that the open finished; callers read it to decide
     * whether playback controls may be used.
     */
    var isControlsEnabled: Boolean = false
    private val mGson: Gson
    /**
     * Assigned in init(), which the constructor calls before anything else touches it; every
     * method here assumes it is set.
     */
    lateinit var player: CustodianPlayer
    /**
     * Holds the activity whose content resolver carries the volume observer; replace it only
     * through setPlayerActivity so the observer moves with it.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Listeners receive volume, buffering, completion, open and error callbacks; duplicates are
     * not filtered, so adding the same listener twice delivers every callback twice.
     */
    val mPlayerListener: MutableList<PlayerListener> = ArrayList()
    /**
     * Guards resume(): set in the open-finished callback and cleared by stopAndClose, so resume
     * does nothing between a new open() and that callback.
     */
    var isVideoOpenCompleted: Boolean = false
        private set
    /**
     * Count of audio tracks from the last track query; zeroed when audio buffering starts and
     * refilled by notifySubAndAudioReady.
     */
    var audioListSize: Int = 0
    var playerUrl: String? = null
    /**
     * Remembers the last requested start or seek position; for live streams opened at zero it
     * holds one of the live constants instead.
     */
    private var initPosition: Long = LIVE_POSITION // init position by default but could be modified from activity
    /**
     * Created on the constructing thread's looper; setPosition clears everything queued on it
     * before seeking.
     */
    private val handler = Handler()
    private var mAdSystem: AdSystemWrapper? = null
    private var media: Media? = null
    /**
     * Derived from the opened URL in openStream, so it is only meaningful after an open; goToLive
     * and setInitPosition pick the live constant from it.
     */
    private var isHlsStream: Boolean = false
    private var mIsTrailer: Boolean = false
    private var mPlayerSurfaceView: SurfaceView? = null
    /**
     * Counts chunk DRM warnings for the current stream; reset by stopAndClose so each open starts
     * from zero.
     */
    private var mDrmErrorCount: Int = 0
    val audio: AudioManager

    /**
     * Read once from STREAM_MUSIC at construction and pushed to every listener whenever one is
     * added.
     */
    var maxVolume: Int = 0
    /**
     * Updated by the volume observer whenever system settings change, then pushed to listeners.
     */
    var currentVolume: Int = 0
    private val volumeContentObserver: VolumeContentObserver
    private var mUserTagInterface: UserTagInterface? = null

    /**
     * Remembered so setSubtitleBoundingBox can pick the box matching the current zoom mode.
     */
    private var mPanScan: Boolean = false

    init {
        // Injection runs first because init() and the DRM setup below read the injected
        // controllers and shared data.
        SytaFenGoApplication.getComponent().inject(this)
        mActivity = activity
        mGson = GsonBuilder().create()
        audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The observer's handler is bound to the constructing thread's looper, so volume callbacks
        // are delivered there.
        volumeContentObserver = VolumeContentObserver(mActivity, Handler())
        activity
                .contentResolver
                .registerContentObserver(
                        Settings.System.CONTENT_URI, true,
                        volumeContentObserver)
        // init() creates the player, which setDrmRights needs; reversing these two calls would
        // touch an unset lateinit property.
        init()
        setDrmRights()
    }

    /**
     * Re-registers this wrapper as the player's event listener on each add, then sends max volume
     * followed by current volume to all listeners, including ones already registered.
     */
    fun addPlayerListener(playerListener: PlayerListener) {
        mPlayerListener.add(playerListener)
        player.setOnEventListener(this)
        for (l in mPlayerListener) {
            l.setMaxVolume(maxVolume)
        }
        for (l in mPlayerListener) {
            l.setVolume(currentVolume)
        }
    }

    fun removePlayerListener(playerListener: PlayerListener) {
        mPlayerListener.remove(playerListener)
    }

    fun getPanScan(): Boolean {
        return mPanScan
    }

    /**
     * Applies the zoom mode over the full real screen size, then resizes the subtitle box to
     * match; commitSelection applies both changes to the player.
     */
    fun setPanScan(panScan: Boolean) {
        mPanScan = panScan

        val displaySize = PlayerUtils.getRealScreenSize(mActivity)
        if (panScan) {
            player.setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE.VO_OSMP_ZOOM_PANSCAN, Rect(0, 0, displaySize.x, displaySize.y))
        } else {
            player.setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE.VO_OSMP_ZOOM_LETTERBOX, Rect(0, 0, displaySize.x, displaySize.y))
        }
        setSubtitleBoundingBox()

        player.commitSelection()
    }

    fun setSurfaceView(playerSurfaceView: SurfaceView?) {
        mPlayerSurfaceView = playerSurfaceView
    }

    fun setAdSystem(adSystem: AdSystemWrapper?) {
        mAdSystem = adSystem
        val isAdMS = (adSystem is YoSpaceWrapper)
    }

    /**
     * Moves the volume observer from the old activity's resolver to the new one, since the
     * singleton outlives individual activities and getInstance ignores later activity arguments.
     */
    fun setPlayerActivity(activity: FragmentActivity) {
        mActivity.contentResolver.unregisterContentObserver(volumeContentObserver)
        mActivity = activity
        activity
                .contentResolver
                .registerContentObserver(
                        Settings.System.CONTENT_URI, true,
                        volumeContentObserver)
    }

    /**
     * Starts playback only when the player is neither destroyed nor uninitialized and the current
     * open has completed; otherwise the call is silently ignored.
     */
    fun resume() {
        if (player.playerState != VO_OSMP_STATE.VO_OSMP_STATE_DESTROYED)
            if (player.playerState != VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED && isVideoOpenCompleted) {
                mPlaybackAnalyticsContainer?.onResume(media)
                player.start()
            }
    }

    /**
     * Any exception from starting is printed and swallowed, so callers get no signal that playback
     * failed to begin.
     */
    fun play() {
        try {
            player.start()
            mAdSystem?.onPlay()
            mPlaybackAnalyticsContainer?.onPlay(media)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The ad system and analytics hear about the pause before the player pauses, and only when the
     * player reports it can be paused.
     */
    fun pause() {
        if (player.canBePaused()) {
            mAdSystem?.onPaused()
            mPlaybackAnalyticsContainer?.onPause()
            player.pause()
        }
    }

    /**
     * Seeks clamped to the player's minimum position, e.g. minPosition 5000 and position 2000
     * seeks to 5000 while initPosition keeps 2000. On a live stream the seek only happens when
     * forceForLive is true. Pending handler messages are cleared first in every case.
     */
    fun setPosition(position: Long, forceForLive: Boolean) {
        handler.removeCallbacksAndMessages(null)
        if (!isLiveStreaming || forceForLive) {
            initPosition = position
            if (minPosition > position) {
                player.setPosition(minPosition)
            } else {
                player.setPosition(position)
            }
        }
        // Re-attaches the event listener after the seek; if the Custodian player rejects that,
        // listeners are told it was destroyed and the clamped seek is issued again.
        try {
            player.setOnEventListener(this)
        } catch (e: CustodianException) {
            for (l in mPlayerListener) {
                l.onPlayerDestroyed()
            }
            if (minPosition > position) {
                player.setPosition(minPosition)
            } else {
                player.setPosition(position)
            }
        }

    }

    /**
     * For a live stream and position 0, only the live start constant for the stream type is stored
     * and no seek happens; any other value is stored and passed to setPosition without forcing, so
     * on a live stream it is stored but not sought.
     */
    fun setInitPosition(position: Long) {

        if (isLiveStreaming && position == 0L) {
            initPosition = if (isHlsStream) HLS_LIVE_POSITION else LIVE_POSITION
        } else {
            initPosition = position
            setPosition(position, false)
        }
    }

    fun getInitPosition(): Long {
        return initPosition
    }

    /**
     * Seeks the cast receiver instead of the local player; does nothing when there is no session
     * or the session has no remote media client.
     */
    fun setChromecastPosition(position: Long, cs: CastSession?) {
        if (cs != null) {
            val remoteMediaClient: RemoteMediaClient? = cs.remoteMediaClient
            if (remoteMediaClient != null) {
                val seekOptions = MediaSeekOptions.Builder()
                        .setPosition(position)
                        .build()
                remoteMediaClient.seek(seekOptions)
            }
        }
    }

    /**
     * Forces a seek to the live constant that matches the stream type, bypassing the live guard in
     * setPosition.
     */
    fun goToLive() {
        if (isHlsStream) {
            setPosition(HLS_LIVE_POSITION, true)
        } else {
            setPosition(LIVE_POSITION, true)
        }
    }

    /**
     * Selection takes effect only after commitSelection.
     */
    fun selectAudio(audioTrack: PlayerAudioTrack) {

        player.selectAudio(audioTrack.id)
        player.commitSelection()
    }

    /**
     * Clears the open flag and DRM warning count before stopping, so late callbacks from the old
     * stream cannot let resume() start it; stop or close failures are printed and ignored.
     */
    fun  stopAndClose(){
        isVideoOpenCompleted = false
        mDrmErrorCount = 0
        try {
            player.stop()
            player.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPosition(): Long {
        return player.position
    }

    /**
     * With a YoSpace ad system the position comes from the wrapper with ad breaks removed, using
     * maxPosition and falling back to 0 when it returns null; otherwise it is the raw player
     * position and maxPosition is unused.
     */
    fun getPositionInPureContent(maxPosition: Long): Long {
        return if (mAdSystem != null && mAdSystem is YoSpaceWrapper)
            (mAdSystem as YoSpaceWrapper).getPositionWithoutAdBreak(maxPosition) ?: 0L
        else
            player.position
    }

    val validBufferDuration: Int
        get() {
            return player.validBufferDuration
        }

    fun isPlaying(): Boolean {
        return player.playerStatus == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING
    }

    val minPosition: Long
        get() = player.minPosition

    val duration: Long
        get() = player.duration

    val isLiveStreaming: Boolean
        get() = player.isLiveStreaming

    val maxPosition: Long
        get() = player.maxPosition

    fun stop() {
        player.stop()
    }

    /**
     * Sets the device music-stream volume with no flags, so no system volume UI is requested.
     */
    fun setVolume(position: Int) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, position, 0)
    }

    val defaultVolumeLevel: Int
        get() {
            return audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        }

    fun activityPaused() {
        pause()
    }

    fun selectSubtitles() {
    }

    /**
     * A null track disables subtitles. Embedded and external tracks both get the same selection
     * and styling; external ones also get a path made of the track URI with "&platform=android"
     * appended verbatim, then a second commit applies it.
     */
    fun setSubtitles(subs: PlayerSubtitleTrack?) {
        if (null == subs) {
            player.enableSubtitle(false)
            player.commitSelection()
        } else
            if (!subs.isExternal) {
                configureSubtitles(subs.id)
            } else {
                configureSubtitles(subs.id)
                //set url to subtitles
                player.setSubtitlePath(subs.uri + "&platform=android")

                player.commitSelection()
            }
    }

    /**
     * The right edge of the box is 94 in pan-scan and 98 in letterbox, with the other three edges
     * the same in both modes.
     */
    private fun setSubtitleBoundingBox() {
        if (mPanScan) {
            player.setSubtitleBoundingBox(0, 0, 94, 100)
        } else {
            player.setSubtitleBoundingBox(0, 0, 98, 100)
        }
    }

    /**
     * Passes no ad parameters and false for the trailer flag to chooseDrmPlayer, so DRM narrowing
     * runs for this overload whatever isTrailer is; the decoder flags combine auto-selected
     * hardware video with MediaCodec audio.
     */
    fun open(media: Media, isTrailer: Boolean, drmTechnologyType: DRMTechnology) {

        mIsTrailer = isTrailer
        stopAndClose()
        this.media = media
        chooseDrmPlayer(media, null, false)

        val openParam = VOOSMPOpenParam()
        openParam.setDecoderType(VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.value or VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_MEDIACODEC.value)
        //    open video
        openStream(media, openParam, null, drmTechnologyType)
    }

    /**
     * Unlike the other overload, DRM selection receives the real trailer flag and ad parameters,
     * and only the hardware video decoder flag is set.
     */
    fun open(media: Media, isTrailer: Boolean, adSystemParams: AdSystemParams?, drmTechnologyType: DRMTechnology) {

        mIsTrailer = isTrailer
        stopAndClose()
        this.media = media
        chooseDrmPlayer(media, adSystemParams, isTrailer)

        val openParam = VOOSMPOpenParam()
        openParam.setDecoderType(VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.value)
        openStream(media, openParam, adSystemParams, drmTechnologyType)
    }

    /**
     * Requires an ad system set through setAdSystem: with none, no URL is produced and the player
     * is never opened. The ad wrapper receives the manifest URL and calls back with the URL to
     * play; the open is asynchronous, so success is reported later by the open-finished event.
     */
    private fun openStream(media: Media, openParam: VOOSMPOpenParam, adSystemParams: AdSystemParams?, drmTechnologyType: DRMTechnology) {
        mAdSystem?.openStream(PlayerUtils.getManifestUrl(media, mIsTrailer, false,
                drmTechnologyType, mAppConfigController, mActivity, mApplicationSharedData),
                media, adSystemParams, Consumer<String> { url ->
            val result = player.open(url, VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC, VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT, openParam)
            // Stored even if the open call failed, so the HLS flag always reflects the last URL
            // tried; a URL containing ".m3u8" counts as HLS.
            playerUrl = url
            isHlsStream = url?.contains(HLS_EXTENSION) ?: false
            when {
                // A null return code is treated as error code 1 with second parameter 0; a
                // non-success code is forwarded with its own value.
                result == null -> {
                    mConvivaController?.reportError("mPlayer.reOpen returned null - using default onError with 1.")
                    Stream.of(mPlayerListener).forEach { it.onError(1, 0) }
                }
                result != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE -> {
                    mConvivaController?.reportError("VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE")
                    Stream.of(mPlayerListener).forEach { it.onError(result.value, 0) }
                }
            }
        }, mPlayerListener)
    }

    /**
     * Runs once per wrapper from the constructor: the Custodian DRM agent is initialised if needed
     * before a player instance is requested from it. If native init fails, listeners get error 1
     * and a dialog is shown, but configuration below still runs on the player.
     */
    fun init() {
        val playerLibraryPath = PlayerUtils.getUserNativeLibPath(mActivity)
        val init = VOOSMPInitParam()
        init.setLibraryPath(playerLibraryPath)
        init.setContext(mActivity)
        //      init player
        if (Custodian.isInitialized()) {
            player = Custodian.createCustodianPlayerInstance()
        } else {
            DRMHelper.initializeDRMIfRequired(mActivity)
            player = Custodian.createCustodianPlayerInstance()
        }
        val engine = VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER
        if (player.init(engine, init) != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            Stream.of(mPlayerListener).forEach { it.onError(1, 0) }
            UiHelper.showUnknownErrorDialog(mActivity, mTranslationController)
        }
        player.setPreference(VO_OSMP_PREFERENCE.VO_OSMP_PREF_CONNECTION_IPV4_PRIOR)
        player.enableVOAdaptivePlayback(true)
        player.setNotificationDelegate(NotificationDelegateImpl())
        // Passes a JSON configuration so the player follows HTTP 302 redirects.
        player.addConfiguration(REDIRECT_VISUALON_PROPERTY)
        player.enableFullScreen(true)

        //        load license and device capability files
        PlayerUtils.loadLicenseFile("voVidDec.dat", mActivity, "PlayerWrapper", (player as VOCommonPlayer))
        PlayerUtils.setDeviceCapability("cap.xml", mActivity, (player as VOCommonPlayer))

        //limit the bitrate when not on Wi-Fi and the stream quality setting is AUTO or LOW
        if (checkIfBitrateCanSetMannualy()) {
            player.setBitrateThreshold(getBitrate(), 0)
        }
    }

    /**
     * Maps the stream quality setting to a cap: AUTO and STANDARD use a screen-size-based value,
     * LOW returns 600000, HIGH returns Int.MAX_VALUE, which leaves no effective cap; a null or
     * other setting also uses the screen-size value.
     */
    fun getBitrate(): Int {
        if (mApplicationSharedData?.getStreamQualityBitrate() != null) {
            when (mApplicationSharedData?.getStreamQualityBitrate()) {
                Bitrate.AUTO, Bitrate.STANDARD -> return PlayerUtils.getBitrateFromScreenSize(mActivity)
                Bitrate.LOW -> return 600000
                Bitrate.HIGH -> return Int.MAX_VALUE
                else -> {
                }
            }
        }
        return PlayerUtils.getBitrateFromScreenSize(mActivity)
    }

    /**
     * True only when not on Wi-Fi and quality is AUTO or LOW; e.g. mobile data with LOW yields
     * true and init caps the bitrate at 600000. Missing connectivity utils count as not Wi-Fi, and
     * a missing quality setting yields false.
     */
    private fun checkIfBitrateCanSetMannualy(): Boolean {
        var booleanBitrate = false
        if (mConnectivityUtils?.isConnectedToWifi == true) {
            return booleanBitrate
        }

        if (mApplicationSharedData?.getStreamQualityBitrate() != null) {
            when (mApplicationSharedData?.getStreamQualityBitrate()) {
                Bitrate.AUTO, Bitrate.LOW -> booleanBitrate = true
                else -> booleanBitrate = false
            }
        }
        return booleanBitrate
    }

    /**
     * Every branch returns success to the player, so handling here never reports a failure back to
     * it. Listener, ad system and analytics calls all happen inside the callback.
     */
    override fun onVOEvent(nID: VO_OSMP_CB_EVENT_ID?, nParam1: Int, nParam2: Int, obj: Any?): VOOSMPType.VO_OSMP_RETURN_CODE {
        Log.d("VOOSMP", "VOOSMP info: $nID")
        when (nID) {
            VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAYSTATE_CHANGED ->
                Timber.d("ZAKI [PlayBackWrapper] Old State %s New State %s", VO_OSMP_STATE.valueOf(nParam2), VO_OSMP_STATE.valueOf(nParam1))
            // Iterates a copy of the listener list, so a listener may remove itself from its
            // completion callback; the other branches iterate the live list.
            VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE ->
                for (l in mPlayerListener.toList()) {
                    l.onPlaybackCompleted()
                }
            VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_STOP_BUFFER -> {
                Timber.d("ZAKI [PlayBackWrapper] Video Stop buffer")

                mAdSystem?.onBufferingEnded()
                mPlaybackAnalyticsContainer?.onBufferingStopped()
                Stream.of(mPlayerListener).forEach { it.onVideoStopBuffer() }
            }
            VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_START_BUFFER -> {
                Timber.d("ZAKI [PlayBackWrapper] Video Start buffer")
                Timber.v("PlayerWrapper", "OnEvent VO_OSMP_CB_VIDEO_START_BUFFER")
                mAdSystem?.onBufferingStarted()
                mPlaybackAnalyticsContainer?.onBufferingStarted()
                Stream.of(mPlayerListener).forEach { it.onVideoStartBuffer() }
            }
            VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_STOP_BUFFER -> {
                Timber.d("ZAKI [PlayBackWrapper] Audio Stop buffer")

                Timber.v("PlayerWrapper", "OnEvent VO_OSMP_CB_AUDIO_STOP_BUFFER")
                for (l in mPlayerListener)
                    l.onAudioStopBuffer()
            }
            VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_START_BUFFER -> {
                Timber.d("ZAKI [PlayBackWrapper] Audio Start buffer")

                Timber.v("PlayerWrapper", "OnEvent VO_OSMP_CB_AUDIO_START_BUFFER")
                // Zeroes the audio track count until the next track query refills it.
                audioListSize = 0
                for (l in mPlayerListener)
                    l.onAudioStartBuffer()
            }
            // These failures are only reported to analytics; listeners are not told, and a DRM
            // failure goes through the dedicated DRM error call.
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FAIL, VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL, VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL -> {
                if (nID == VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL) {
                    mConvivaController?.sendDrmError(nID!!.value.toString() + " VO_OSMP_SRC_CB_DRM_FAIL")
                } else {
                    mConvivaController?.reportError(nID!!.value.toString() + " " + nID!!.name)
                }
            }
            // nParam1 carries the info event type; for the media-type and discontinuity cases
            // nParam2 carries the track type, which is only logged.
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO -> {
                val infoEvent = VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.valueOf(nParam1)
                when (infoEvent) {
                    // Listeners learn seeking is now possible; for live streams the track lists
                    // are posted again, since they may be known only from this point.
                    VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_LIVESEEKABLE -> {
                        Stream.of(mPlayerListener).forEach { it.onLiveSeekable() }
                        if (isLiveStreaming) {
                            notifySubAndAudioReady()
                        }
                    }
                    VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE -> Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE, param2 is " + nParam2)
                    VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE -> {
                        Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE, param2 is " + nParam2)
                        val trackType = VO_OSMP_AVAILABLE_TRACK_TYPE.valueOf(nParam2)
                        when (trackType) {
                            VO_OSMP_AVAILABLE_TRACK_TYPE.VO_OSMP_AVAILABLE_PUREAUDIO -> {
                                Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE, VOOSMP_AVAILABLE_PUREAUDIO")
                            }
                            VO_OSMP_AVAILABLE_TRACK_TYPE.VO_OSMP_AVAILABLE_PUREVIDEO -> {
                                Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE, VOOSMP_AVAILABLE_PUREVIDEO")
                            }
                            VO_OSMP_AVAILABLE_TRACK_TYPE.VO_OSMP_AVAILABLE_AUDIOVIDEO -> {
                                Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE, VOOSMP_AVAILABLE_AUDIOVIDEO")
                            }
                            else -> {
                            }
                        }
                    }
                    VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_DISCONTINUE_SAMPLE -> {
                        Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE, param2 is " + nParam2)
                        val trackType = VO_OSMP_AVAILABLE_TRACK_TYPE.valueOf(nParam2)
                        when (trackType) {
                            VO_OSMP_AVAILABLE_TRACK_TYPE.VO_OSMP_AVAILABLE_PUREAUDIO -> {
                                Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE, VOOSMP_AVAILABLE_PUREAUDIO")
                            }
                            VO_OSMP_AVAILABLE_TRACK_TYPE.VO_OSMP_AVAILABLE_PUREVIDEO -> {
                                Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE, VOOSMP_AVAILABLE_PUREVIDEO")
                            }
                            VO_OSMP_AVAILABLE_TRACK_TYPE.VO_OSMP_AVAILABLE_AUDIOVIDEO -> {
                                Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE, VOOSMP_AVAILABLE_AUDIOVIDEO")
                            }
                            else -> {
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL_WAITING_RECOVER -> Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_CB_Download_Fail_Waiting_Recover, param is " + nParam1)
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL_RECOVER_SUCCESS -> Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_CB_Download_Fail_Recover_Success, param is " + nParam1)
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_BA_HAPPENED -> Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_CB_BA_Happened, param is " + nParam1)
            // Listeners get onOpenCompleted before isVideoOpenCompleted and isControlsEnabled are
            // set, so a listener that calls resume() from that callback sees the open as
            // unfinished and nothing starts. Track lists are posted only after both flags are set.
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED -> {
                Stream.of(mPlayerListener).forEach { it.onOpenCompleted() }
                isVideoOpenCompleted = true
                isControlsEnabled = true
                Timber.v("PlayerWrapper", "OnEvent VOOSMP_SRC_CB_Open_Finished, param is " + nParam1)
                Timber.i("PlayerWrapper", "Starting playback")
                notifySubAndAudioReady()
            }
            // Listeners get an error on the tenth chunk DRM warning of a stream and on no other;
            // e.g. warnings one to nine are only logged, the eleventh onward neither log nor
            // notify again, until stopAndClose resets the count.
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAM_WARNING ->
                if (nParam1 == VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_CHUNK_DRMERROR.value) {
                    Timber.v("PlayerWrapper", "VO_OSMP_SRC_CB_ADAPTIVE_STREAM_WARNING, nParam1 is VOOSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_CHUNK_DRMERROR")
                    mDrmErrorCount++
                    if (mDrmErrorCount == 10) {
                        Stream.of(mPlayerListener).forEach { it.onError(nID!!.value, nParam1) }
                    }
                } else {
                    Timber.v("PlayerWrapper", "VOOSMP_SRC_CB_Adaptive_Stream_Warning, nParam1 is " + nParam1)
                }
            // Only in portrait the surface is resized to full screen width with height scaled by
            // the video's nParam2/nParam1 ratio; e.g. width 1080 and a 1920 by 1080 video give
            // 1080*1080/1920 = 607 with integer division. Landscape keeps the existing layout.
            VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_SIZE_CHANGED -> {
                val displaymetrics = DisplayMetrics()
                (mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displaymetrics)
                val resources = mActivity.resources

                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    val params = mPlayerSurfaceView?.layoutParams
                    params?.width = displaymetrics.widthPixels
                    params?.height = (displaymetrics.widthPixels * nParam2 / nParam1)

                    mPlayerSurfaceView?.layoutParams = params
                }
            }
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR, VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_REJECTED, VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_NOT_SECURE -> {
                mConvivaController?.sendDrmError(nID!!.value.toString() + " VO_OSMP_SRC_CB_DRM_NOT_SECURE")
                mConvivaController?.sendDrmError(nID!!.value.toString() + " VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL")
            }
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL -> mConvivaController?.sendDrmError(nID!!.value.toString() + " VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL")
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR -> {
                mConvivaController?.reportError(nID!!.value.toString() + " VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR")
                mConvivaController?.reportError(nID!!.value.toString() + " VO_OSMP_CB_ERROR")
                for (l in mPlayerListener) {
                    l.onError(nID!!.value, nParam1)
                }
            }
            VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR -> {
                mConvivaController?.reportError(nID!!.value.toString() + " VO_OSMP_CB_ERROR")
                for (l in mPlayerListener) {
                    l.onError(nID!!.value, nParam1)
                }
            }
            // Timed metadata arrives either as a JSON string parsed into MetaData or as raw bytes
            // run through Id3Decoder; both are handed to the ad system's id3 adapter, and with no
            // ad system the adapter reference becomes null and the metadata is dropped.
            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CUSTOMER_TAG -> {
                if (obj is String) {
                    val jsonObject = obj.toString()
                    val data = mGson.fromJson(jsonObject, MetaData::class.java)
                    mUserTagInterface = mAdSystem?.id3Adapter as UserTagInterface?
                    mUserTagInterface?.onMetadataChanged(data)
                }

                if (obj is ByteArray) {
                    val data = Id3Decoder().decode(obj, obj.size)
                    mUserTagInterface = mAdSystem?.id3Adapter as UserTagInterface?
                    mUserTagInterface?.onMetadataChanged(data)
                }
            }
            else -> {
            }
        }

        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
    }

    /**
     * Queries track lists from the player's current asset. The subtitle list is posted only when
     * the bus exists; the audio track count is updated whenever a list is returned, even without a
     * bus.
     */
    private fun notifySubAndAudioReady() {
        if (dataBus != null) {
            dataBus!!.post(SubtitleListEvent(PlayerUtils.getSubtitleTracks(
                    player as VOCommonPlayerAssetSelection,
                    mActivity,
                    media,
                    mLoginController?.getDomain(),
                    mTranslationController)))
        }


        val audioTracks = PlayerUtils.getAudioTracks(player as VOCommonPlayerAssetSelection, mActivity, mTranslationController)
        if (null != audioTracks) {
            audioListSize = audioTracks.size
            if (dataBus != null) {
                dataBus!!.post(AudioStreamListEvent(audioTracks))
            }
        }
    }

    /**
     * Synchronous player events are acknowledged with success and otherwise ignored.
     */
    override fun onVOSyncEvent(nID: VO_OSMP_CB_SYNC_EVENT_ID, nParam1: Int, nParam2: Int, obj: Any): VO_OSMP_RETURN_CODE {

        val nRet = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE

        return nRet
    }

    /**
     * Styling is applied on every selection rather than once, and nothing takes effect until
     * commitSelection at the end; the bounding box depends on the current pan-scan setting.
     */
    private fun configureSubtitles(id: Int) {
        player.enableSubtitle(true)
        //select subtitles
        player.selectSubtitle(id)
        player.setSubtitleWindowBackgroundOpacity(0)
        player.setSubtitleFontBackgroundOpacity(0)

        //border color for subtitle font
        player.setSubtitleFontEdgeColor(0)
        player.setSubtitleFontEdgeType(5)
        //set opacity to font border
        player.setSubtitleFontEdgeOpacity(100)
        player.setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL.VO_OSMP_CENTER, VOOSMPType.VO_OSMP_VERTICAL.VO_OSMP_BOTTOM)

        player.enableSubtitleAutoAdjustment(true)

        setSubtitleBoundingBox()

        player.commitSelection()
    }

    /**
     * Unregisters the volume observer before anything that can throw, so it is always removed;
     * session close, stop, close, destroy and view detach failures are printed and ignored. After
     * this the player must not be used again.
     */
    fun killPlayer() {
        mActivity.contentResolver.unregisterContentObserver(volumeContentObserver)
        try {
            mConvivaController?.closeSession()
            player.stop()
            player.close()
            player.destroy()
            player.setView(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sets the default preference of native Widevine then PlayReady with default entitlement
     * options; chooseDrmPlayer may later narrow it to a single technology per media.
     */
    private fun setDrmRights() {
        val entitlementOptions = EntitlementOptions()
        player.setDRMTechnologyPreference(listOf(DRMTechnology.WIDEVINE_NATIVE,
            DRMTechnology.PLAYREADY))
        player.setEntitlementOptions(entitlementOptions)
    }

    /**
     * Trailers keep the current DRM settings. When DASH for ads is explicitly disabled, YoSpace
     * for CU is enabled, an ad stream exists for the media and the ad parameters are not a
     * fallback, configuration is also skipped. Otherwise Widevine or PlayReady media gets a
     * single-technology preference and its own entitlement handoff delegate; any other preferred
     * type keeps the existing preference.
     */
    private fun chooseDrmPlayer(media: Media, adSystemParams: AdSystemParams?,
                                isTrailer: Boolean) {
        if (isTrailer) {
            return
        }
        if (mAppConfigController?.isDashForAdEnabled() == false) {
            if (mAppConfigController?.isYoSpaceForCUEnabled() == true &&
                    Utils.getAdStreamForCU(media, mApplicationSharedData, mAppConfigController) != null &&
                    !isFallbackUrl(adSystemParams)) {
                return
            }
        }

        if (media.getPreferredDRMtype(mAppConfigController, mApplicationSharedData) == DRMTechnology.WIDEVINE) {
            val entitlementHandoffDelegate = WidevineEntitlementHandoffDelegateImpl(
                    media.streams.getId(DRMTechnology.WIDEVINE), media)
            val entitlementOptions = EntitlementOptions()
            player.setDRMTechnologyPreference(listOf(DRMTechnology.WIDEVINE_NATIVE))
            player.setEntitlementOptions(entitlementOptions)
            player.addEntitlementHandoffDelegate(entitlementHandoffDelegate)
        } else if (media.getPreferredDRMtype(mAppConfigController, mApplicationSharedData) == DRMTechnology.PLAYREADY) {
            val entitlementHandoffDelegate = PlayReadyEntitlementHandoffDelegateImpl(
                    media.streams.getId(DRMTechnology.PLAYREADY), media)
            val entitlementOptions = EntitlementOptions()
            player.setDRMTechnologyPreference(listOf(DRMTechnology.PLAYREADY))
            player.setEntitlementOptions(entitlementOptions)
            player.addEntitlementHandoffDelegate(entitlementHandoffDelegate)
        }

    }

    /**
     * A fallback means YoSpace parameters with no retries left; any other parameter type,
     * including null, is not a fallback.
     */
    private fun isFallbackUrl(adSystemParams: AdSystemParams?): Boolean {
        return (adSystemParams is YoSpaceParams
                && !(adSystemParams as YoSpaceParams).anyRetriesAvailable())
    }

    val currentPlayer: CustodianPlayer
        get() = player

    val ASPECT_RATIO_WIDTH = 16
    val ASPECR_RATIO_HEIGHT = 9

    fun removeSurfaceView() {

    }

    fun requestAudioStreams() {

    }

    fun requestSubtitleStreams() {

    }

    /**
     * Scales a height to a 16:9 width with integer arithmetic, e.g. 720 gives 720*16/9 = 1280.
     */
    fun getVideoWidthFromAspectRatio(height: Int): Int {
        return height * ASPECT_RATIO_WIDTH / ASPECR_RATIO_HEIGHT
    }

    /**
     * Registered for the whole Settings.System tree including descendants, so any system setting
     * change triggers a volume re-read, not just volume changes.
     */
    private inner class VolumeContentObserver(var context: Context, handler: Handler) : ContentObserver(handler) {

        override fun deliverSelfNotifications(): Boolean {
            return super.deliverSelfNotifications()
        }

        /**
         * Reads the music-stream volume from the observer's own context and pushes it to every
         * listener, whether or not the value changed.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val audio: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)

            for (l in mPlayerListener)
                l.setVolume(currentVolume)
        }
    }


    companion object {
        const val TAG = "PlayerWrapper"
        /**
         * Holds the single wrapper; getInstance creates it from the first activity passed and
         * later calls return it unchanged.
         */
        private var instance: PlayerWrapper? = null

        private const val MAX_BUFFER_TIME = 20000

        /**
         * Seek target used for non-HLS live streams by goToLive and setInitPosition; HLS streams
         * use HLS_LIVE_POSITION.
         */
        const val LIVE_POSITION: Long = -25000
        const val HLS_LIVE_POSITION: Long = 0

        private const val INIT_BUFFER = 2000
        private const val PRESENTATION_DELAY = 25000
        private const val HLS_PRESENTATION_DELAY = 0

        const val HLS_EXTENSION = ".m3u8"

        // Property to tell the player to follow HTTP 302 redirects.
        private const val REDIRECT_VISUALON_PROPERTY = "{\"http302redirect\":\"true\"}"

        /**
         * Not synchronised, so creation is expected from one thread; the activity argument matters
         * only on the first call.
         */
        fun getInstance(activity: FragmentActivity): PlayerWrapper {
            if (instance == null) {
                instance = PlayerWrapper(activity)
            }
            return instance as PlayerWrapper
        }

        /**
         * Tears down the native player and drops the reference, so the next getInstance builds a
         * fresh wrapper and player.
         */
        fun removePlayerInstance() {
            instance?.killPlayer()
            instance = null
        }
    }
}
