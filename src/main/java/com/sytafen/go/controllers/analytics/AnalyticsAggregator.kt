/*
 * Sends each app-level analytics event to a Swrve controller and a Mixpanel controller. The events
 * cover playback, downloads, purchases, rentals, favourites, recordings, search, login and page
 * navigation. Each public event method gathers values through the small getter helpers at the
 * bottom of the class, reads running session counters and name lists back from the Mixpanel
 * instance's super properties, and passes the payload, super properties and people-property
 * requests to sendEvent. sendEvent checks the reporting lock and then, through doForAllAvailable,
 * calls every registered backend whose key is in the requested target array. Shared state is the
 * current screen title, the last category, the in-home flag, the reporting lock and a one-minute
 * live-TV timer, which pageView, categoryView and updateLiveTv keep up to date for later events.
 */
package com.sytafen.go.controllers.analytics

import com.sytafen.go.SytaFenGoApplication
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.ConvivaController
import com.sytafen.go.controllers.MixPanelEventsController
import com.sytafen.go.controllers.swrve.SwrveController
import com.sytafen.go.data.custom.PlayerAudioTrack
import com.sytafen.go.data.custom.PlayerSubtitleTrack
import com.sytafen.go.data.custom.mixpanel.LicenseRenewed
import com.sytafen.go.data.custom.mixpanel.MixDownloadEndedStatus
import com.sytafen.go.data.model.Category
import com.sytafen.go.data.model.ChannelProgram
import com.sytafen.go.data.model.EPGChannel
import com.sytafen.go.data.model.EPGEvent
import com.sytafen.go.data.model.GatewaySettings
import com.sytafen.go.data.model.GatewayUserConsent
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.SportEvent
import com.sytafen.go.data.model.interfaces.EPGCoreEvent
import com.sytafen.go.services.ProgramsDownloadManager
import com.sytafen.go.sharedpreferences.ApplicationSharedData
import com.sytafen.go.ui.activities.base.BaseActivity
import com.sytafen.go.utils.DataHelper
import com.sytafen.go.utils.Utils
import com.mixpanel.android.mpmetrics.MixpanelAPI

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONException

import rx.Observable
import rx.Subscriber
import rx.Subscription

/**
 * Send analytics events to Mixpanel and Swrve.
 */
open class AnalyticsAggregator constructor(var application: SytaFenGoApplication,
                                           var applicationSharedData: ApplicationSharedData,
                                           var appConfigController: AppConfigController,
                                           var convivaController: ConvivaController,
                                           mixpanelApi: MixpanelAPI?,
                                           explicitSwrveController: SwrveController? = null) {

    /**
     * Assigned once in init, either to the injected controller or to one built there. lead,
     * guestLoginWithIdentify, identifyNewLogin, initialize and getResourceInitializeObservable
     * call it directly, alongside the fan-out through analyticsContainer. Because it is a var, a
     * later reassignment changes only those direct calls, not the entry already stored in
     * analyticsContainer. mixPanelEventsController on the next line follows the same pattern, and
     * its mixpanel property is where every session counter and name list in this class is read
     * from.
     */
    var swrveController: SwrveController?
    var mixPanelEventsController: MixPanelEventsController?
    private val analyticsContainer: MutableMap<AvailableAnalytics, AnalyticsBase> = mutableMapOf()

    /**
     * Last category accepted by categoryView. Only its id is compared, so a repeat call with the
     * same id is dropped until a different category is seen. Only categoryView assigns it.
     */
    private var currentCategory: Category? = null

    /**
     * Keys of analyticsContainer and the values callers pass in sendToAnalytics to pick backends.
     * values() is the default target set, but delivery order follows the map's insertion order,
     * not the order of these constants.
     */
    enum class AvailableAnalytics {
        MIXPANEL,
        SWRVE
    }


    /**
     * Registers SWRVE before MIXPANEL. Because mutableMapOf keeps insertion order, every fan-out
     * reaches the Swrve controller first and the Mixpanel controller second.
     */
    init {
        // The trailing also binds to run, not to the whole elvis expression, so exactly one of the
        // two also blocks runs: the first when a controller was injected, the second when one is
        // built here. Either way the SWRVE slot ends up holding the same object that
        // swrveController holds.
        swrveController = explicitSwrveController?.also { swrveController ->
            analyticsContainer[AvailableAnalytics.SWRVE] = swrveController
        } ?: run {
            // Without an injected controller, one is built from the application, shared data and
            // config controller passed to this constructor.
            return@run SwrveController(application, applicationSharedData, appConfigController)
        }.also { swrveController ->
            analyticsContainer[AvailableAnalytics.SWRVE] = swrveController
        }

        // mixpanelApi may be null and is passed on as it is. The controller itself is always
        // created and always registered under MIXPANEL, so Mixpanel-only events always have a
        // target in the container.
        mixPanelEventsController = MixPanelEventsController(mixpanelApi, applicationSharedData, appConfigController, application, convivaController).also {
            analyticsContainer[AvailableAnalytics.MIXPANEL] = it
        }


    }

    /**
     * Gateway settings, consents, enable, disable and identify are plain broadcasts to every
     * registered backend. None of them checks mReportingLocked, so they still run while
     * lockReporting is in effect.
     */
    fun setGatewaySettings(settings: GatewaySettings?) {
        doForAllAvailable { it.setGatewaySettings(settings) }
    }

    fun setConsents(consents: List<GatewayUserConsent>?) {
        doForAllAvailable { it.setConsents(consents) }
    }

    /**
     * enableAnalytics and disableAnalytics only forward the switch to each AnalyticsBase.
     * sendEvent here checks nothing but mReportingLocked, so any dropping of events while disabled
     * is up to each backend.
     */
    fun enableAnalytics() {
        doForAllAvailable { it.enableAnalytics() }
    }

    fun disableAnalytics() {
        doForAllAvailable { it.disableAnalytics() }
    }

    open fun identify() {
        doForAllAvailable { it.identify() }
    }

    /**
     * Single entry point that every event method in this class funnels into. payload carries the
     * per-event properties, superProperties are handed to each backend alongside the event, and
     * the four people-property sets request increment, append, union and set operations. Each
     * default is a fresh empty collection per call, so callers name only the parts they need.
     * sendToAnalytics limits delivery: for example, arrayOf(MIXPANEL) keeps an event away from
     * Swrve.
     */
    open fun sendEvent(eventName: String?,
                       payload: Map<String, Any?> = mutableMapOf(),
                       superProperties: Map<String, Any?> = mutableMapOf(),
                       incrementPeopleProperty: Set<Pair<String, Double>> = mutableSetOf(),
                       appendPeopleProperty: Set<Pair<String, Any?>> = mutableSetOf(),
                       unionPeopleProperty: Set<Pair<String, List<Any?>>> = mutableSetOf(),
                       setPeopleProperty: Set<Pair<String, Any?>> = mutableSetOf(),
                       sendToAnalytics: Array<AvailableAnalytics> = AvailableAnalytics.values()) {

        // While reporting is locked the call returns at once for every backend, including its
        // super-property and people-property updates. Nothing is stored, so nothing is sent later
        // when unlockReporting is called.
        if (mReportingLocked) return

        // Each selected backend receives the same seven collections in analyticsContainer order,
        // so Swrve gets them before Mixpanel when both are selected.
        doForAllAvailable(sendToAnalytics) { it.sendEvent(eventName, payload,
                superProperties,
                incrementPeopleProperty,
                appendPeopleProperty,
                unionPeopleProperty,
                setPeopleProperty)
        }
    }

    /**
     * Starts timing the named events on the selected backends; for example, videoPlayed times
     * Video Paused and Video End. Unlike sendEvent it ignores mReportingLocked.
     */
    open fun startTrackingTime(timeEvents: Set<String>,
                               sendToAnalytics: Array<AvailableAnalytics> = AvailableAnalytics.values()) {

        doForAllAvailable(sendToAnalytics) { it.startTrackingTime(timeEvents) }
    }

    /**
     * Private broadcast used by lead, guestLoginWithIdentify and identifyNewLogin right after the
     * user's identity is set.
     */
    private fun initSuperProperties(
            sendToAnalytics: Array<AvailableAnalytics> = AvailableAnalytics.values()) {

        doForAllAvailable(sendToAnalytics) { it.initSuperProperties() }
    }

    /**
     * Only sessionEnd calls this, and it does so after its Session End event has been dispatched.
     */
    private fun clearSuperProperties(
            sendToAnalytics: Array<AvailableAnalytics> = AvailableAnalytics.values()) {

        doForAllAvailable(sendToAnalytics) { it.clearSuperProperties() }
    }

    /**
     * Keeps the container entries whose key appears in sendToAnalytics and calls action on each. A
     * key listed twice in the array still triggers one call per backend, and an empty array sends
     * nothing. Example: arrayOf(MIXPANEL) filters the two-entry map down to the Mixpanel
     * controller alone.
     */
    private fun doForAllAvailable(sendToAnalytics: Array<AvailableAnalytics> = AvailableAnalytics.values(),
                                  action: (analyticsBase: AnalyticsBase) -> Unit) {
        // filterKeys builds a new insertion-ordered map, so the Swrve-then-Mixpanel order from
        // init is kept.
        analyticsContainer.filterKeys {
            sendToAnalytics.contains(it)
        }.forEach { action.invoke(it.value) }
    }


    /**
     * Product category reported as the user service type. The result is VALUE_GUEST when there is
     * no stored gateway user, when no monitoring entry has systemName exactly MIXPANEL, or when
     * that entry's attributes or productCategory is null.
     */
    private fun getAnalyticsUserType(): String {
        return if (applicationSharedData.loadGatewayUser() != null) {
            val user = applicationSharedData.loadGatewayUser()
            // firstOrNull takes the first matching monitoring entry only, so a second MIXPANEL
            // entry is ignored.
            val attributes = user.settings.monitoring.firstOrNull { it.systemName == "MIXPANEL" }?.attributes
            attributes?.productCategory ?: VALUE_GUEST
        } else {
            VALUE_GUEST
        }
    }

    /**
     * Blocks sendEvent and so every event method below. Timers, super-property init and clear,
     * identify calls and the live-TV timer keep running; the timer still fires, but the event it
     * sends is dropped.
     */
    fun lockReporting() {
        mReportingLocked = true
    }

    fun unlockReporting() {
        mReportingLocked = false
    }

    //Events
    fun videoPlayed(media: Media,
                    isFromOffline: Boolean,
                    trigger: String?,
                    isInPip: Boolean,
                    audioTracks: ArrayList<PlayerAudioTrack>,
                    currentAudioTrack: PlayerAudioTrack?,
                    subtitleTracks: ArrayList<PlayerSubtitleTrack>,
                    currentSubtitleTrack: PlayerSubtitleTrack?,
                    hasVuuMatched: Boolean) {


        // Video Played payload: asset fields, the screen title last set by pageView, the
        // picture-in-picture flag and the chosen audio and subtitle tracks. SERIES_NAME is added
        // only for series media, and TRIGGERED_BY only for a non-null trigger.
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(LENGTH_OF_VIDEO, getLength(media))
        payload.put(LOCAL_HOUR, getLocalHour())
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(ASSET_MEDIA, getAssetMediaValue(isFromOffline))

        // getSectionTitleFrom and getSectionFrom return an empty string, never null, when the
        // media has no section data, so these keys are always present.
        payload.put(SECTION_TITLE_PLAYED_FROM, getSectionTitleFrom(media))
        payload.put(SECTION_SELECTED_FROM, getSectionFrom(media))
        payload.put(SCREEN_SELECTED_FROM, mScreenTitle)

        payload.put(PICTURE_IN_PICTURE, isInPip)

        // Track labels come from getSubtitlesLanguage and getAudioLanguage, which map empty lists,
        // the -1 subtitle id and missing names to fixed labels.
        payload.put(SUBTITLES_LANGUAGE_SET, getSubtitlesLanguage(subtitleTracks, currentSubtitleTrack))
        payload.put(AUDIO_LANGUAGE_SET, getAudioLanguage(audioTracks, currentAudioTrack))

        // Live media takes the stream origin from the live ad-stream lookup; anything else takes
        // it from the catch-up lookup.
        payload.put(STREAM_ORIGIN, if (media.isLive()) getStreamOriginPropertyForLive(media) else getStreamOriginPropertyForCU(media))

        payload.put(VIDEO_TYPE, getVideoType(media))

        if (media.isSeries) {
            payload.put(SERIES_NAME, getSeriesOrMediaTitle(media))
        }

        if (trigger != null) {
            payload.put(TRIGGERED_BY, trigger)
        }

        //Super properties
        val superProperties = mutableMapOf<String, Any?>()

        // The stored name string is parsed by getListFromStringArray and this video's name is
        // appended, duplicates included, so replaying a title adds it again. Example: a stored
        // [A,B] plus title C gives A, B, C. A null title is appended as null.
        val videoNamesJSONString = mixPanelEventsController?.mixpanel?.superProperties?.getString(LIST_OF_VIDEOS_NAME_IN_SESSION)
        val videoNamesList = getListFromStringArray(videoNamesJSONString)
        videoNamesList.add(getVideoName(media))

        superProperties.put(HOME, getInHomeStatus())
        // The counter is the stored value plus one. When the Mixpanel controller or its instance
        // is null the base is 0, so a first play reports 1.
        superProperties.put(NUMBER_VIDEO_PLAYED_IN_SESSION, (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_VIDEO_PLAYED_IN_SESSION) ?: 0) + 1)
        superProperties.put(LIST_OF_VIDEOS_NAME_IN_SESSION, videoNamesList)


        // Sent with the default targets, so both backends get the payload together with the new
        // counter, list and in-home status as super properties.
        sendEvent(EVENT_VIDEO_PLAYED, payload, superProperties)

        // Timing for Video Paused and Video End begins only after Video Played has been
        // dispatched.
        startTrackingTime(setOf(EVENT_VIDEO_PAUSED, EVENT_VIDEO_END))

        // The series and movie checks are independent, and each event follows Video Played and
        // computes its own counters. A media item flagged as both would produce both events.
        if (media.isSeries) {
            seriesViewed(media, isFromOffline)
        }
        if (media.isMovie) {
            movieViewed(media, isFromOffline, hasVuuMatched)
        }
    }

    /**
     * Video End handler. VIDEO_COMPLETED carries the finished flag exactly as given, while the
     * percent goes through getPercentWatched.
     */
    fun videoEnd(media: Media,
                 percentWatched: Int,
                 finished: Boolean,
                 isInPip: Boolean,
                 audioTracks: ArrayList<PlayerAudioTrack>,
                 currentAudioTrack: PlayerAudioTrack?,
                 subtitleTracks: ArrayList<PlayerSubtitleTrack>,
                 currentSubtitleTrack: PlayerSubtitleTrack?) {

        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(LENGTH_OF_VIDEO, getLength(media))
        payload.put(LOCAL_HOUR, getLocalHour())
        payload.put(NAME_OF_VIDEO, getVideoName(media))

        // Clamped: for example, 130 is sent as 100, and null or live media gives 0.
        payload.put(PERCENT_WATCHED, getPercentWatched(media, percentWatched))

        payload.put(VIDEO_TYPE, getVideoType(media))
        payload.put(VIDEO_COMPLETED, finished)

        payload.put(PICTURE_IN_PICTURE, isInPip)

        payload.put(SUBTITLES_LANGUAGE_SET, getSubtitlesLanguage(subtitleTracks, currentSubtitleTrack))
        payload.put(AUDIO_LANGUAGE_SET, getAudioLanguage(audioTracks, currentAudioTrack))
        if (media.isSeries) {
            payload.put(SERIES_NAME, getSeriesOrMediaTitle(media))
        }

        //Prepare people properties
        val numberOfWatchedVideos = (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_VIDEO_PLAYED_IN_SESSION) ?: 0) + 1
        val videoNamesCompletedJSONString = mixPanelEventsController?.mixpanel?.superProperties?.getString(LIST_VIDEO_COMPLETED_IN_SESSION)
        val videoCompletedNamesList = getListFromStringArray(videoNamesCompletedJSONString)
        // Only a finished video joins the completed-names list; otherwise the parsed list is sent
        // back unchanged.
        if (finished) {
            videoCompletedNamesList.add(getVideoName(media))
        }

        // This map is passed in the superProperties position of sendEvent. LIFETIME_VIDEOS_WATCHED
        // here is the session play counter plus one, and a people-side increment of 1.0 for the
        // same key is requested separately. Example: stored play count 3, stored completed count 1
        // and finished true give 4 and 2; with finished false the completed count stays 1.
        val peopleProperties = mutableMapOf<String, Any?>()
        peopleProperties.put(LIFETIME_VIDEOS_WATCHED, numberOfWatchedVideos)
        peopleProperties.put(NUMBER_VIDEO_COMPLETED_IN_SESSION, (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_VIDEO_COMPLETED_IN_SESSION) ?: 0) + (if (finished) 1 else 0))
        peopleProperties.put(LIST_VIDEO_COMPLETED_IN_SESSION, videoCompletedNamesList)

        //Send event
        sendEvent(EVENT_VIDEO_END, payload, peopleProperties, incrementPeopleProperty = setOf(Pair(LIFETIME_VIDEOS_WATCHED, 1.0)),
                appendPeopleProperty = setOf(Pair(LIFETIME_VIDEOS_WATCHED_PEOPLE, getVideoName(media))))
    }

    /**
     * Called by videoPlayed for series media and also public. The annotation declares
     * JSONException for Java callers, since the getters called on the super properties can raise
     * it. Local hour, length, season and episode are sent as strings here, and the last three keys
     * are left out when null.
     */
    @Throws(JSONException::class)
    fun seriesViewed(media: Media, isFromOffline: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(SERIES_NAME, getSeriesOrMediaTitle(media))
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_EPISODE, getCommaSeparatedGenre(media))
        payload.put(EPISODE_NAME, getEpisodeTitle(media))
        payload.put(LOCAL_HOUR, getLocalHour().toString())
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        if (getLength(media) != null) {
            payload.put(LENGTH_OF_EPISODES, getLength(media).toString())
        }
        if (getSeasonNumber(media) != null) {
            payload.put(SEASON_NUMBER, getSeasonNumber(media).toString())
        }
        if (getEpisodeNumber(media) != null) {
            payload.put(EPISODE_NUMBER, getEpisodeNumber(media).toString())
        }
        payload.put(ASSET_MEDIA, getAssetMediaValue(isFromOffline))


        //Super properties
        val superProperties = mutableMapOf<String, Any?>()
        // LIFETIME_SERIES_VIEWD is read from and written back to the super properties. The people
        // profile gets its own 1.0 increment and the episode name appended under
        // LIFETIME_EPISODES_VIEWED.
        val numberOfEpisodesViewed = (mixPanelEventsController?.mixpanel?.superProperties?.getInt(LIFETIME_SERIES_VIEWD) ?: 0) + 1
        // The title from getVideoName is appended to the parsed session list without
        // deduplication.
        val episodeNamesList = getListFromStringArray(mixPanelEventsController?.mixpanel?.superProperties?.getString(LIST_OF_EPISODES_NAME_IN_SESSION))
        episodeNamesList.add(getVideoName(media))

        superProperties.put(LIFETIME_SERIES_VIEWD, numberOfEpisodesViewed)
        superProperties.put(NUMBER_EPISODES_VIEWED_IN_SESSION, (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_EPISODES_VIEWED_IN_SESSION) ?: 0) + 1)
        superProperties.put(LIST_OF_EPISODES_NAME_IN_SESSION, episodeNamesList)

        //Send event
        sendEvent(EVENT_SERIES_VIEWED, payload, superProperties, incrementPeopleProperty = setOf(Pair(LIFETIME_SERIES_VIEWD, 1.0)),
                appendPeopleProperty = setOf(Pair(LIFETIME_EPISODES_VIEWED, getVideoName(media))))
    }

    /**
     * Movie counterpart of seriesViewed, called by videoPlayed for movie media. Length keeps its
     * own type here instead of being turned into a string.
     */
    @Throws(JSONException::class)
    fun movieViewed(media: Media, isFromOffline: Boolean, hasVuuMatched: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(MOVIE_NAME, getVideoName(media))
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_MOVIE, getCommaSeparatedGenre(media))
        if (getLength(media) != null) {
            payload.put(LENGTH_OF_MOVIE, getLength(media))
        }
        payload.put(LOCAL_HOUR, getLocalHour())
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(ASSET_MEDIA, getAssetMediaValue(isFromOffline))

        // The matched title key is present only when hasVuuMatched is true, and its value is the
        // media title.
        if (hasVuuMatched) {
            payload.put(VUU_MATCHED_TITLE, getVideoName(media))
        }

        //Super properties
        val superProperties = mutableMapOf<String, Any?>()
        val moviesListViewedString = mixPanelEventsController?.mixpanel?.superProperties?.getString(LIST_MOVIES_VIEWED_IN_SESSION)
        val moviesListViewed = getListFromStringArray(moviesListViewedString)
        moviesListViewed.add(getVideoName(media))

        // Both the lifetime and per-session movie counters add one to the stored value, so each
        // call counts again, including a replay of the same movie.
        val numberOfMoviesViewed = (mixPanelEventsController?.mixpanel?.superProperties?.getInt(LIFETIME_MOVIES_VIEWED) ?: 0) + 1

        superProperties.put(LIFETIME_MOVIES_VIEWED, numberOfMoviesViewed)
        superProperties.put(NUMBER_MOVIES_VIEWED_IN_SESSION, (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_MOVIES_VIEWED_IN_SESSION) ?: 0) + 1)
        superProperties.put(LIST_MOVIES_VIEWED_IN_SESSION, moviesListViewed)

        //Send event
        sendEvent(EVENT_MOVIE_VIEWED, payload, superProperties,
                incrementPeopleProperty = setOf(Pair(LIFETIME_MOVIES_VIEWED, 1.0)),
                appendPeopleProperty = setOf(Pair(LIFETIME_MOVIES_VIEWED_LIST, getVideoName(media))))
    }

    /**
     * Live-TV Viewed event, sent either directly or one minute after a title change through
     * updateLiveTv's timer. media may be null: channel name and id then become empty strings, and
     * the stream-origin choice falls to the catch-up lookup.
     */
    fun liveTvVieved(media: Media?, program: (() -> ChannelProgram?)?) {

        val payload = mutableMapOf<String, Any?>()
        payload.put(CHANNEL_NAME, getChannelName(media))
        payload.put(CHANNEL_ID, getChannelId(media))

        // The program supplier is invoked afresh for availability, title and id, so the three
        // values come from separate calls. With a null supplier or a null result, both keys are
        // sent as empty strings.
        if (isProgramAvailable(program)) {
            payload.put(PROGRAM_NAME, getProgramTitle(program))
            payload.put(PROGRAM_ID, getProgramId(program))
        } else {
            payload.put(PROGRAM_NAME, "")
            payload.put(PROGRAM_ID, "")
        }

        payload.put(LOCAL_HOUR, getLocalHour())
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(STREAM_ORIGIN, if(media?.isLive() == true) getStreamOriginPropertyForLive(media) else getStreamOriginPropertyForCU(media))
        //Super properties
        val superProperties = mutableMapOf<String, Any?>()
        val channelListString = mixPanelEventsController?.mixpanel?.superProperties?.getString(LIST_CHANNELS_VIEWED_IN_SESSION)
        val channelNameList = getListFromStringArray(channelListString)
        // The name appended to the channel list is the media title from getVideoName, not the
        // channel name used in the payload. Duplicates are kept.
        channelNameList.add(getVideoName(media))

        // Session channel counter: the stored value plus one, or 1 when no Mixpanel instance is
        // available.
        val numberOfChannelOfferSession = (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_CHANNELS_VIEWED_IN_SESSION) ?: 0) + 1

        superProperties.put(NUMBER_CHANNELS_VIEWED_IN_SESSION, numberOfChannelOfferSession)
        superProperties.put(LIST_CHANNELS_VIEWED_IN_SESSION, channelNameList)

        //Send event
        sendEvent(EVENT_LIVE_TV, payload, superProperties)
    }

    /**
     * Sport events send the genres joined by a bare comma and the way of start as the start-over
     * or play-button label, chosen by isRestart.
     */
    fun sportEventViewed(sportEvent: SportEvent, isRestart: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(EVENT_NAME, getSportEventName(sportEvent))
        payload.put(GENRE, getSwrveSportEventGenres(sportEvent))
        payload.put(CONTENT_PROVIDER, getContentProvider(sportEvent.media))
        payload.put(CHANNEL_NAME, getSportEventChannelName(sportEvent))
        payload.put(WAY_OF_START, getSportEventWayOfStart(isRestart))

        sendEvent(EVENT_SPORTS_VIEWED, payload)
    }

    /**
     * Progress is the media's download progress scaled by getDownloadProgess to a whole percent; a
     * media without a download status reports 0.
     */
    fun downloadStarted(media: Media) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(DOWNLOAD_PROGRESS, getDownloadProgess(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        // Screen comes from mScreenTitle and section from getSectionFrom, so the download is
        // attributed to the page last accepted by pageView.
        payload.put(SCREEN_DOWNLOADED_FROM, mScreenTitle)
        payload.put(SECTION_DOWNLOADED_FROM, getSectionFrom(media))
        payload.put(SECTION_TITLE_DOWNLOADED_FROM, getSectionTitleFrom(media))
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(VIDEO_TYPE, getVideoType(media))

        sendEvent(EVENT_DOWNLOAD_STARTED, payload)
        // Download Ended timing starts only after Download Started has been dispatched.
        startTrackingTime(setOf(EVENT_DOWNLOAD_ENDED))
    }

    /**
     * Download end handler. The return code falls back to NONE and the message to null when
     * getDownloadReturnCode and getDownloadStatusReturnMessage find no status.
     */
    fun downloadEnded(media: Media, status: MixDownloadEndedStatus) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(DOWNLOAD_PROGRESS, getDownloadProgess(media))
        payload.put(DOWNLOAD_RETURN_CODE, getDownloadReturnCode(status))
        payload.put(DOWNLOAD_RETURN_MESSAGE, getDownloadStatusReturnMessage(status))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(HOME, getInHomeStatus())
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(VIDEO_TYPE, getVideoType(media))

        //Prepare people properties
        val peoplePropertyIncrement = mutableSetOf<Pair<String, Double>>()
        // The lifetime download counter grows only when the status is SUCCESS and the media still
        // has a download status; any other outcome sends an empty increment set.
        if (media.downloadStatus != null && status == MixDownloadEndedStatus.SUCCESS) {
            peoplePropertyIncrement.add(Pair(LIFETIME_ASSETS_DOWNLOADED, 1.0))
        }

        sendEvent(EVENT_DOWNLOAD_ENDED, payload, incrementPeopleProperty = peoplePropertyIncrement)
    }

    /**
     * Media overload of the add-to-favourites event, which sends to both backends.
     */
    fun addToFavorites(media: Media) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(CONTENT_TYPE, getContentType(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        if (media.isSeries) {
            payload.put(SERIES_NAME, getSeriesOrMediaTitle(media))
        }
        payload.put(SECTION_TITLE_ADDED_FROM, getSectionTitleFrom(media))
        payload.put(SCREEN_SELECTED_FROM, mScreenTitle)
        payload.put(SECTION_SELECTED_FROM, getSectionFrom(media))

        //Super properties
        val superProperties = mutableMapOf<String, Any?>()
        // The counter is the stored super property plus one and also gets a people-side increment.
        // The title is requested as a union into LIST_OF_FAVORITES rather than an append.
        val favoritesAdded = (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_OF_FAVORITES_ADDED) ?: 0) + 1
        superProperties.put(NUMBER_OF_FAVORITES_ADDED, favoritesAdded)

        sendEvent(EVENT_ADDED_TO_FAVORITES, payload, superProperties,
                incrementPeopleProperty = setOf(Pair(NUMBER_OF_FAVORITES_ADDED, 1.0)),
                unionPeopleProperty = setOf(Pair(LIST_OF_FAVORITES, listOf<Any?>(getVideoName(media)))))
    }

    /**
     * Channel overload: a null channel still sends the event with a null asset id. Content type is
     * the fixed live value and there are no counters or people properties.
     */
    fun addToFavorites(epgChannel: EPGChannel?) {

        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, epgChannel?.channelId)
        payload.put(CONTENT_TYPE, LIVE_TYPE)
        payload.put(SCREEN_SELECTED_FROM, mScreenTitle)
        // The section is always empty for channels, because there is no media section to read.
        payload.put(SECTION_SELECTED_FROM, "")

        sendEvent(EVENT_ADDED_TO_FAVORITES, payload)
    }

    /**
     * Mirror of the media addToFavorites for removals. Unlike the add event, it sends no section
     * or screen fields.
     */
    fun removedFromFavorites(media: Media) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(CONTENT_TYPE, getContentType(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        if (media.isSeries) {
            payload.put(SERIES_NAME, getSeriesOrMediaTitle(media))
        }

        //Super properties
        val superProperties = mutableMapOf<String, Any?>()
        // Separate removal counter and union list; adding and removing the same title moves
        // neither the other counter nor the other list.
        val removedFavorites = (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_OF_REMOVED_FAVORITES_ADDED) ?: 0) + 1
        superProperties.put(NUMBER_OF_REMOVED_FAVORITES_ADDED, removedFavorites)

        sendEvent(EVENT_REMOVED_FROM_FAVORITES, payload, superProperties,
                incrementPeopleProperty = setOf(Pair(NUMBER_OF_REMOVED_FAVORITES_ADDED, 1.0)),
                unionPeopleProperty = setOf(Pair(LIST_OF_REMOVED_FAVORITES, listOf<Any?>(getVideoName(media)))))
    }

    /**
     * Channel overload for removals. Unlike the media overload it includes the current screen
     * title.
     */
    fun removedFromFavorites(epgChannel: EPGChannel?) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, epgChannel?.channelId)
        payload.put(CONTENT_TYPE, LIVE_TYPE)
        payload.put(SCREEN_SELECTED_FROM, mScreenTitle)
        payload.put(SECTION_SELECTED_FROM, "")


        sendEvent(EVENT_REMOVED_FROM_FAVORITES, payload)
    }

    /**
     * purchasePrice is the display string sent as EST_PRICE, while price is the numeric amount
     * added to LTV.
     */
    fun buySuccessful(media: Media, purchasePrice: String, price: Float) {

        val payload = mutableMapOf<String, Any?>()
        payload.put(NAME_OF_EST, getEstName(media))
        payload.put(ASSET_ID, getProperId(media))
        payload.put(SEASON_ID, getSeasonId(media))
        payload.put(GENRE_OF_EST, getCommaSeparatedGenre(media))
        if (getLength(media) != null) {
            payload.put(LENGTH_OF_EST_MIN, getLength(media))
        }
        payload.put(EST_TYPE, getVideoType(media))
        payload.put(EST_PRICE, purchasePrice)
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        // getSeriesTitle yields an empty string for non-series media, so SERIES_NAME is always
        // present here.
        payload.put(SERIES_NAME, getSeriesTitle(media))
        payload.put(LOCAL_HOUR, getLocalHour())


        val superProperties = mutableMapOf<String, Any?>()
        val estNamesJSONString = mixPanelEventsController?.mixpanel?.superProperties?.getString(LIST_OF_EST_BOUGHT_IN_SESSION)
        val estNamesList = getListFromStringArray(estNamesJSONString)
        // The session list deduplicates by exact name, so buying the same title again adds no
        // entry but still raises both counters.
        if (!estNamesList.contains(getVideoName(media))) {
            estNamesList.add(getVideoName(media))
        }
        superProperties.put(LIFETIME_NUMBER_OF_EST, (mixPanelEventsController?.mixpanel?.superProperties?.getInt(LIFETIME_NUMBER_OF_EST) ?: 0) + 1)
        // LTV is read as a double and price is added to it: stored 12.5 plus 3.0 gives 15.5, and
        // with no Mixpanel instance it starts from 0.0. The people profile receives the same price
        // as a separate increment.
        superProperties.put(LTV, (mixPanelEventsController?.mixpanel?.superProperties?.getDouble(LTV) ?: 0.0) + price)
        superProperties.put(NUMBER_OF_EST_BOUGHT_IN_SESSION, (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_OF_EST_BOUGHT_IN_SESSION) ?: 0) + 1)
        superProperties.put(LIST_OF_EST_BOUGHT_IN_SESSION, estNamesList)

        sendEvent(EVENT_BUY_SUCCESSFUL, payload, superProperties,
                incrementPeopleProperty = setOf(Pair(LIFETIME_NUMBER_OF_EST, 1.0), Pair(LTV, price.toDouble())),
                appendPeopleProperty = setOf(Pair(LIFETIME_EST, getVideoName(media))))
    }

    /**
     * Rental counterpart of buySuccessful. Both methods add to the same LTV key, so purchases and
     * rentals accumulate into one lifetime value.
     */
    fun rentSuccessful(media: Media, rentalPrice: String, price: Float) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(NAME_OF_RENTAL, getEstName(media))
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_RENTAL, getCommaSeparatedGenre(media))
        if (getLength(media) != null) {
            payload.put(LENGTH_OF_RENTAL, getLength(media))
        }
        payload.put(RENTAL_TYPE, getVideoType(media))
        payload.put(RENTAL_PRICE, rentalPrice)
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(SERIES_NAME, getSeriesTitle(media))
        payload.put(SEASON_ID, getSeasonId(media))
        payload.put(LOCAL_HOUR, getLocalHour())

        val rentalNamesJSONString = mixPanelEventsController?.mixpanel?.superProperties?.getString(LIST_OF_RENTALS_IN_SESSION)
        val rentalNamesList = getListFromStringArray(rentalNamesJSONString)
        // Same exact-name deduplication as for purchases: only the first rental of a title enters
        // the session list.
        if (!rentalNamesList.contains(getVideoName(media))) {
            rentalNamesList.add(getVideoName(media))
        }

        val superProperties = mutableMapOf<String, Any?>()
        superProperties.put(LIFETIME_NUMBERS_OF_RENTALS, (mixPanelEventsController?.mixpanel?.superProperties?.getInt(LIFETIME_NUMBERS_OF_RENTALS) ?: 0) + 1)
        superProperties.put(LTV, (mixPanelEventsController?.mixpanel?.superProperties?.getDouble(LTV) ?: 0.0) + price)
        superProperties.put(NUMBER_OF_RENTALS_IN_SESSION, (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_OF_RENTALS_IN_SESSION) ?: 0) + 1)
        superProperties.put(LIST_OF_RENTALS_IN_SESSION, rentalNamesList)

        sendEvent(EVENT_RENT_SUCCESSFUL, payload, superProperties,
                incrementPeopleProperty = setOf(Pair(LIFETIME_NUMBERS_OF_RENTALS, 1.0), Pair(LTV, price.toDouble())),
                appendPeopleProperty = setOf(Pair(LIFETIME_RENTALS, getVideoName(media))))
    }

    /**
     * Bare event with no payload, sent to both backends unless reporting is locked.
     */
    fun tvMenuViewedEvent() {
        sendEvent(EVENT_TV_MENU_VIEWED)
    }

    /**
     * Starts timing Session End first, then sends EVENT_IGNORE carrying the product category both
     * as a super property and as a people set. getAnalyticsUserType is evaluated once for each of
     * the two.
     */
    fun sessionStart() {
        startTrackingTime(setOf(EVENT_SESSION_END))
        // The run block only wraps the call, and its result is discarded.
        run {
            sendEvent(EVENT_IGNORE,
                    superProperties = mutableMapOf(USER_SERVICE_TYPE_SUPER to  getAnalyticsUserType()),
                    setPeopleProperty = setOf(Pair(USER_SERVICE_TYPE_PEOPLE, getAnalyticsUserType())))}
    }

    /**
     * Session end handler, which sends to both backends unless reporting is locked.
     */
    fun sessionEnd() {

        sendEvent(EVENT_SESSION_END)

        // Clearing happens after Session End is dispatched, so the event reaches the backends
        // before any super-property reset does.
        clearSuperProperties()
    }

    /**
     * App open handler. It sends the visit counter as a super property, a 1.0 increment under the
     * same key, Android unioned into Platform, and the first and last open dates as day strings.
     */
    fun appOpen() {
        // The first-open date is stored only when none exists yet, so later opens keep the
        // original value.
        if (applicationSharedData.firstOpenDate == null) {
            applicationSharedData.setFirstOpen()
        }
        val superProperties = mutableMapOf<String, Any?>()
        val numberOfVisits = (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_OF_VISIT) ?: 0) + 1

        superProperties.put(NUMBER_OF_VISIT, numberOfVisits)

        val numberOfVisitsPeopleProperty = setOf(Pair(NUMBER_OF_VISIT, 1.0))
        val platformPeopleProperty = setOf(Pair(PLATFORM, PLATFORM_ARRAY))

        // If firstOpenDate is still null at this point, getRoundUpDate returns INVALID_DATE_MOCK
        // for it.
        val firstOpen = getRoundUpDate(applicationSharedData.firstOpenDate)
        val lastOpen = getRoundUpDate(Calendar.getInstance().time)
        sendEvent(EVENT_APP_OPEN, superProperties = superProperties,
                incrementPeopleProperty = numberOfVisitsPeopleProperty,
                unionPeopleProperty = platformPeopleProperty,
                setPeopleProperty = setOf(Pair(FIRST_OPEN_DATE, firstOpen), Pair(LAST_OPEN_DATE, lastOpen)))
    }

    /**
     * Code and message come straight from the LicenseRenewed status.
     */
    fun licenseRenewed(media: Media, status: LicenseRenewed) {
        val payload = mutableMapOf<String, Any?>()

        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(RENEWAL_RETURN_CODE, status.code)
        payload.put(RENEWAL_RETURN_MESSAGE, status.message)
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(VIDEO_TYPE, getVideoType(media))
        // Mixpanel only, so Swrve never receives license renewals.
        sendEvent(EVENT_RENEW_LICENSE, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * EPG overload. A series event reports its episode name as the video name and its own name as
     * SERIES_NAME; otherwise its name is the video name and no series key is sent.
     */
    fun videoSelected(epgEvent: EPGEvent, eventRelativeTime: Int) {
        val payload = mutableMapOf<String, Any?>()

        if (epgEvent.series != null) {
            payload.put(NAME_OF_VIDEO, epgEvent.episodeName)
        } else {
            payload.put(NAME_OF_VIDEO, epgEvent.name)
        }
        payload.put(ASSET_ID, epgEvent.id)
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(epgEvent))
        payload.put(LENGTH_OF_VIDEO, epgEvent.duration)
        payload.put(SCREEN_SELECTED_FROM, getScreenTitle())
        // Section keys are empty and the video type is the fixed EPG_EVENT value, because an EPG
        // event has no media section.
        payload.put(SECTION_TITLE_SELECTED_FROM, "")
        payload.put(SECTION_SELECTED_FROM, "")
        payload.put(VIDEO_TYPE, EPG_EVENT)
        // eventRelativeTime is passed through unchanged.
        payload.put(EVENT_REALTIVE_TIME, eventRelativeTime)

        if (epgEvent.series != null) {
            payload.put(SERIES_NAME, epgEvent.name)
        }

        sendEvent(EVENT_VIDEO_SELECTED, payload)
    }

    /**
     * Recording-set handler. Channel fields can come from both the channel and the event.
     */
    fun remoteRecordingSet(epgChannel: EPGChannel?, epgEvent: EPGCoreEvent?, recordingSetBy: String?) {

        val payload = mutableMapOf<String, Any?>()

        payload.put(NAME_OF_EPG_EVENT, epgEvent?.name)
        payload.put(EVENT_ID, epgEvent?.eventId)
        if (epgChannel != null) {
            payload.put(CHANNEL_NAME, epgChannel.name)
        }

        // When both are available, the event's channel name is written after the channel's and
        // replaces it. The same precedence applies to EVENT_TYPE below.
        if (epgEvent?.channelName != null) {
            payload.put(CHANNEL_NAME, epgEvent.channelName)
        }

        payload.put(CHANNEL_ID, epgEvent?.channelId)
        payload.put(GENRE_OF_EVENT, getCommaSeparatedGenre(epgEvent))
        payload.put(RECORDING_SET_BY, recordingSetBy)
        payload.put(LOCAL_HOUR, getLocalHour())
        payload.put(SCREEN_SELECTED_FROM, mScreenTitle)
        if (epgChannel != null) {
            payload.put(EVENT_TYPE, epgChannel.type)
        }
        if (epgEvent?.channelType != null) {
            payload.put(EVENT_TYPE, epgEvent.channelType)
        }

        val superProperties = mutableMapOf<String, Any?>()

        val recordingNames = getListFromStringArray(mixPanelEventsController?.mixpanel?.superProperties?.getString(LIST_OF_CONTENT_NAMES_RECORDED_IN_SESSION))
        // Deduplicated by name, so a null event name is added once, as null.
        if (!recordingNames.contains(epgEvent?.name)) {
            recordingNames.add(epgEvent?.name)
        }

        superProperties.put(NUMBER_OF_RECORDING_IN_SESSION, (mixPanelEventsController?.mixpanel?.superProperties?.getInt(NUMBER_OF_RECORDING_IN_SESSION) ?: 0) + 1)
        superProperties.put(LIST_OF_CONTENT_NAMES_RECORDED_IN_SESSION, recordingNames)

        // The event name is appended on the people side without deduplication, and no people
        // counter is incremented.
        sendEvent(EVENT_REMOTE_RECORDING_SET, payload, superProperties,
                appendPeopleProperty = setOf(Pair(LIFETIME_RECORDINGS, epgEvent?.name)))
    }

    /**
     * Channel name and type are included only when the event carries them; there is no channel
     * argument to fall back on.
     */
    fun recordingCanceled(epgEvent: EPGCoreEvent?, cancellingSetBy: String?) {

        val payload = mutableMapOf<String, Any?>()

        payload.put(NAME_OF_EPG_EVENT, epgEvent?.name)
        payload.put(EVENT_ID, epgEvent?.eventId)


        if (epgEvent?.channelName != null) {
            payload.put(CHANNEL_NAME, epgEvent.channelName)
        }
        payload.put(CHANNEL_ID, epgEvent?.channelId)
        payload.put(GENRE_OF_EVENT, getCommaSeparatedGenre(epgEvent))
        payload.put(CANCELLING_SET_BY, cancellingSetBy)
        payload.put(LOCAL_HOUR, getLocalHour())

        if (epgEvent?.channelType != null) {
            payload.put(EVENT_TYPE, epgEvent.channelType)
        }


        // Mixpanel only.
        sendEvent(EVENT_RECORDING_CANCELED, payload,
                appendPeopleProperty = setOf(Pair(LIFETIME_CANCELED_RECORDINGS, epgEvent?.name)),
                sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * Searched From is the current screen title. TRIGGERED_BY holds the voice or text constant
     * chosen by isFromVoiceSearch.
     */
    fun search(keywords: String?, isFromVoiceSearch: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(SEARCHED_FROM, getScreenTitle())
        payload.put(KEYWORD_SEARCHED, keywords)

        if (isFromVoiceSearch) {
            payload.put(TRIGGERED_BY, VOICE_SEARCH)
        } else {
            payload.put(TRIGGERED_BY, TEXT_SEARCH)
        }

        sendEvent(EVENT_SEARCH, payload)
    }

    /**
     * Mixpanel only. The result count goes out as given, 0 included.
     */
    fun searchResults(keywords: String?, numberOfResults: Int) {

        val payload = mutableMapOf<String, Any?>()
        payload.put(KEYWORD_SEARCHED, keywords)
        payload.put(NUMBERS_OF_RESULTS, numberOfResults)

        sendEvent(EVENT_SEARCH_RESULTS, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * Length is included only when the media has details. The percent is clamped, and it is 0 for
     * null or live media.
     */
    fun videoPaused(media: Media?, percentWatched: Int) {

        val payload = mutableMapOf<String, Any?>()
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        if (media?.details != null) {
            payload.put(LENGTH_OF_VIDEO, getLength(media))
        }
        payload.put(LOCAL_HOUR, getLocalHour())
        payload.put(PERCENT_WATCHED, getPercentWatched(media, percentWatched))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(VIDEO_TYPE, getVideoType(media))
        if (media != null && media.isSeries) {
            payload.put(SERIES_NAME, getSeriesOrMediaTitle(media))
        }

        sendEvent(EVENT_VIDEO_PAUSED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))

        // videoPaused and videoResumed hand timing back and forth: each sends its own event and
        // then starts the timer for the other.
        startTrackingTime(setOf(EVENT_VIDEO_RESUMED))
    }

    /**
     * Resume counterpart of videoPaused with the same payload rules.
     */
    fun videoResumed(media: Media?, percentWatched: Int) {

        val payload = mutableMapOf<String, Any?>()
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        if (media?.details != null) {
            payload.put(LENGTH_OF_VIDEO, getLength(media))
        }
        payload.put(LOCAL_HOUR, getLocalHour())
        payload.put(PERCENT_WATCHED, getPercentWatched(media, percentWatched))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(VIDEO_TYPE, getVideoType(media))
        if (media != null && media.isSeries) {
            payload.put(SERIES_NAME, getSeriesOrMediaTitle(media))
        }

        sendEvent(EVENT_VIDEO_RESUMED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))

        startTrackingTime(setOf(EVENT_VIDEO_PAUSED))
    }

    /**
     * Media overload. LENGTH_OF_VIDEO is always present, possibly null, and the screen comes from
     * getScreenTitle, which returns mScreenTitle.
     */
    fun videoSelected(media: Media?) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(LENGTH_OF_VIDEO, getLength(media))
        payload.put(SCREEN_SELECTED_FROM, getScreenTitle())
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(SECTION_TITLE_SELECTED_FROM, getSectionTitleFrom(media))
        payload.put(SECTION_SELECTED_FROM, getSectionFrom(media))
        payload.put(VIDEO_TYPE, getVideoType(media))
        if (media != null && media.isSeries) {
            payload.put(SERIES_NAME, getSeriesOrMediaTitle(media))
        }

        sendEvent(EVENT_VIDEO_SELECTED, payload)
    }

    /**
     * Series media report the episode title as the EST name, and other media the title. The event
     * goes to Mixpanel only.
     */
    fun purchaseSelected(media: Media?) {

        val payload = mutableMapOf<String, Any?>()
        if (media != null && media.isSeries) {
            payload.put(NAME_OF_EST, getEpisodeTitle(media))
        } else {
            payload.put(NAME_OF_EST, getVideoName(media))
        }
        payload.put(ASSET_ID, getProperId(media))
        payload.put(SEASON_ID, getSeasonId(media))
        payload.put(GENRE_OF_EST, getCommaSeparatedGenre(media))
        // Length is added only when the media has details.
        if (media?.details != null) {
            payload.put(LENGTH_OF_EST_MIN, getLength(media))
        }
        payload.put(EST_TYPE, getVideoType(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(SERIES_NAME, getSeriesTitle(media))

        sendEvent(EVENT_BUY_SELECTED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * Rental-selected handler, sent to Mixpanel only.
     */
    fun rentalSelected(media: Media?) {

        val payload = mutableMapOf<String, Any?>()
        if (media != null && media.isSeries) {
            payload.put(NAME_OF_RENTAL, getEpisodeTitle(media))
        } else {
            payload.put(NAME_OF_RENTAL, getVideoName(media))
        }
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_RENTAL, getCommaSeparatedGenre(media))
        payload.put(LENGTH_OF_RENTAL, getLength(media))
        payload.put(RENTAL_TYPE, getVideoType(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(SERIES_NAME, getSeriesTitle(media))
        // The season id is read directly instead of through getSeasonId, so it is sent without the
        // toString conversion; it is an empty string when there is no season.
        val season = media?.season
        if(season != null) {
            payload.put(SEASON_ID, season.id)
        } else {
            payload.put(SEASON_ID, "")

        }

        sendEvent(EVENT_RENTAL_SELECTED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * Sent to both backends with a fixed screencast method constant, and with the video type as
     * content type.
     */
    fun screenCastUsed(media: Media?) {
        val payload = mutableMapOf<String, Any?>()
        if (media != null && media.isSeries) {
            payload.put(VIDEO_NAME, getEpisodeTitle(media))
        } else {
            payload.put(VIDEO_NAME, getVideoName(media))
        }
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_TYPE, getVideoType(media))
        payload.put(LOCAL_HOUR, getLocalHour())
        payload.put(SERIES_NAME, getSeriesTitle(media))
        payload.put(SCREENCAST_METHOD, VALUE_CHROMECAST)
        sendEvent(EVENT_SCREENCAST_USED, payload)
    }

    /**
     * Preference handler. Name and status go into the payload as given.
     */
    fun preferencesSet(name: String?, status: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(PREFERENCE_NAME, name)
        payload.put(STATUS, status)

        // The people value is appended, so each toggle adds an entry such as "Marketing (True)"
        // and later "Marketing (False)". A null name prints as "null (True)".
        sendEvent(EVENT_PREFERENCE_SET, payload,
                appendPeopleProperty = setOf(Pair(PREFERENCES, if (status) "$name (True)" else "$name (False)")))
    }


    /**
     * The filter names list goes out as given, and null is sent as null.
     */
    fun filter(filtersName: List<String>?) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(SCREEN_FILTERED_ON, getScreenTitle())
        payload.put(FILTERS_APPLIED, filtersName)

        sendEvent(EVENT_FILTER, payload)
    }

    /**
     * Rent-now handler. It uses the same naming rule as rentalSelected but takes the season id
     * through getSeasonId.
     */
    fun rentNowSelected(media: Media?) {
        val payload = mutableMapOf<String, Any?>()

        if (media != null && media.isSeries) {
            payload.put(NAME_OF_RENTAL, getEpisodeTitle(media))
        } else {
            payload.put(NAME_OF_RENTAL, getVideoName(media))
        }
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_RENTAL, getCommaSeparatedGenre(media))
        payload.put(LENGTH_OF_RENTAL, getLength(media))
        payload.put(RENTAL_TYPE, getVideoType(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(SERIES_NAME, getSeriesTitle(media))
        payload.put(SEASON_ID, getSeasonId(media))
        sendEvent(EVENT_RENT_NOW_SELECTED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * Buy-now handler. LENGTH_OF_EST_MIN is always present, possibly null, unlike in
     * purchaseSelected.
     */
    fun purchaseNowSelected(media: Media?) {
        val payload = mutableMapOf<String, Any?>()
        if (media != null && media.isSeries) {
            payload.put(NAME_OF_EST, getEpisodeTitle(media))
        } else {
            payload.put(NAME_OF_EST, getVideoName(media))
        }
        payload.put(ASSET_ID, getProperId(media))
        payload.put(SEASON_ID, getSeasonId(media))
        payload.put(GENRE_OF_EST, getCommaSeparatedGenre(media))
        payload.put(LENGTH_OF_EST_MIN, getLength(media))
        payload.put(EST_TYPE, getVideoType(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(SERIES_NAME, getSeriesTitle(media))

        sendEvent(EVENT_BUY_NOW_SELECTED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * Failed purchase, sent to both backends. No counters, LTV or people properties change.
     */
    fun buyUnuccessful(media: Media?, purchasePrice: String?, price: Float, failureReasone: String?) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(FAILURE_REASONE, failureReasone)
        if (media != null && media.isSeries) {
            payload.put(NAME_OF_EST, getEpisodeTitle(media))
        } else {
            payload.put(NAME_OF_EST, getVideoName(media))
        }
        payload.put(ASSET_ID, getProperId(media))
        payload.put(SEASON_ID, getSeasonId(media))
        payload.put(GENRE_OF_EST, getCommaSeparatedGenre(media))
        payload.put(LENGTH_OF_EST_MIN, getLength(media))
        payload.put(EST_TYPE, getVideoType(media))
        // EST_PRICE here carries the numeric price widened to a double, rather than a display
        // string as in buySuccessful.
        payload.put(EST_PRICE, price.toDouble())
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(SERIES_NAME, getSeriesTitle(media))
        sendEvent(EVENT_BUY_UNSUCCESSFULL, payload)
    }

    /**
     * Failed rental, sent to both backends. rentalPrice goes out as the string given, and no LTV
     * or counters change.
     */
    fun rentUnsuccessful(media: Media?, rentalPrice: String?, failureReasone: String?) {
        val payload = mutableMapOf<String, Any?>()
        if (media != null && media.isSeries) {
            payload.put(NAME_OF_RENTAL, getEpisodeTitle(media))
        } else {
            payload.put(NAME_OF_RENTAL, getVideoName(media))
        }
        payload.put(ASSET_ID, getProperId(media))
        payload.put(GENRE_OF_RENTAL, getCommaSeparatedGenre(media))
        payload.put(LENGTH_OF_RENTAL, getLength(media))
        payload.put(RENTAL_TYPE, getVideoType(media))
        payload.put(RENTAL_PRICE, rentalPrice)
        payload.put(FAILURE_REASONE, failureReasone)
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(SERIES_NAME, getSeriesTitle(media))
        payload.put(SEASON_ID, getSeasonId(media))

        sendEvent(EVENT_RENT_UNSUCCESSFUL, payload)
    }

    /**
     * Open for override and sent to Mixpanel only. The country name is derived from the stored
     * domain name on each call.
     */
    open fun pipModeChanged(media: Media?, isPiPActivated: Boolean) {

        val payload = mutableMapOf<String, Any?>()
        payload.put(EVENT_PIP_ACTIVATED, isPiPActivated)
        payload.put(VIDEO_TYPE, getVideoType(media))
        payload.put(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(applicationSharedData.domainName))
        payload.put(ASSET_ID, getProperId(media))
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(CHANNEL_NAME, getChannelName(media))

        sendEvent(EVENT_PIP_CHANGED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * Lead sign-up. Analytics are enabled, Mixpanel is identified by the email, the email is
     * stored, super properties are initialised and Swrve is switched to an anonymous identity, all
     * before the Lead event is sent.
     */
    fun lead(domain: String?, name: String?, email: String?, phone: String?) {

        enableAnalytics()
        mixPanelEventsController?.identifyMixpanel(email)
        applicationSharedData.setLeadEmail(email)
        initSuperProperties()
        swrveController?.identifyAnonymous()


        val superProperties = mutableMapOf<String, Any?>()

        superProperties.put(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(domain))
        superProperties.put(USER_TYPE, VALUE_GUEST)


        // The people set includes name, email and phone as given, CONSENT fixed to true, and the
        // guest user type.
        val peopleProperty = mutableSetOf<Pair<String, Any?>>(
                Pair(FIRST_LOGIN_DATE, getRoundUpDate(applicationSharedData.firstLoginDate)),
                Pair(LAST_LOGIN_DATE, getRoundUpDate(Calendar.getInstance().time)),
                Pair(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(domain)),
                Pair(USER_TYPE, VALUE_GUEST),
                Pair(NAME_ANONYMOUS, name),
                Pair(EMAIL, email),
                Pair(PHONE, phone),
                Pair(CONSENT, true))


        // If reporting is locked, this event and the one from guestLogin are dropped, but the
        // identity steps above have already run.
        sendEvent(LEAD, superProperties = superProperties, setPeopleProperty = peopleProperty)
        // guestLogin follows with the guest super and people properties, sent to Mixpanel only.
        guestLogin(domain)
    }

    /**
     * The map built here is passed in the payload position of sendEvent, so the menu name and
     * screen title go out as event properties. Live media selects the channel-list label; anything
     * else selects the episode-list label.
     */
    fun menuOpen(media: Media) {

        val superProperties = mutableMapOf<String, Any?>()

        if (media.isLive) {
            superProperties.put(MENU_NAME, "Channel List")
        } else {
            superProperties.put(MENU_NAME, "Episode List")
        }
        superProperties.put(SCREEN_SELECTED_FROM, mScreenTitle)
        sendEvent(EVENT_MENU_OPEN, superProperties)
    }

    /**
     * Authenticated login. Settings are pushed to every backend first, super properties are
     * initialised, the first-login date is stored once, and both backends are identified before
     * Log In is sent.
     */
    fun identifyNewLogin(settings: GatewaySettings?, consents: List<GatewayUserConsent>?) {
        setGatewaySettings(settings)
        initSuperProperties()
        // Only the first login stores a date, so FIRST_LOGIN_DATE stays fixed on later logins
        // while LAST_LOGIN_DATE moves.
        if (applicationSharedData.firstLoginDate == null) {
            applicationSharedData.setFirstLogin()
        }

        mixPanelEventsController?.identify()
        swrveController?.identifyNewLogin(settings, consents)

        // If the stored domain is null, toString turns it into the text "null" before the country
        // lookup.
        val domain = applicationSharedData.domain.toString()

        val superProperties = mutableMapOf<String, Any?>()
        superProperties.put(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(domain))
        superProperties.put(USER_TYPE, VALUE_AUTHENTICATED)
        // getAnalyticsUserType runs here and again for the people set, so both read the gateway
        // user at that moment.
        superProperties.put(USER_SERVICE_TYPE_SUPER, getAnalyticsUserType())

        val peopleProperty = mutableSetOf<Pair<String, Any?>>(
                Pair(FIRST_LOGIN_DATE, getRoundUpDate(applicationSharedData.firstLoginDate)),
                Pair(LAST_LOGIN_DATE, getRoundUpDate(Calendar.getInstance().time)),
                Pair(NAME, applicationSharedData.mixpanelUserId),
                Pair(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(domain)),
                Pair(USER_TYPE, VALUE_AUTHENTICATED),
                Pair(USER_SERVICE_TYPE_PEOPLE, getAnalyticsUserType())

        )

        sendEvent(EVENT_LOGIN, superProperties = superProperties, setPeopleProperty = peopleProperty)
    }

    /**
     * Re-identifies a returning guest by the lead email that lead stored earlier, which may be
     * null, then reuses guestLogin for the properties.
     */
    fun guestLoginWithIdentify(domain: String?) {

        enableAnalytics()
        mixPanelEventsController?.identifyMixpanel(applicationSharedData.leadEmail)
        initSuperProperties()
        swrveController?.identifyAnonymous()

        guestLogin(domain)
    }

    /**
     * Guest login handler. Super and people properties both mark the user as guest, with guest as
     * the product category.
     */
    fun guestLogin(domain: String?) {

        val superProperties = mutableMapOf<String, Any?>()

        superProperties.put(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(domain))
        superProperties.put(USER_TYPE, VALUE_GUEST)
        superProperties.put(USER_SERVICE_TYPE_SUPER, VALUE_GUEST)

        val peopleProperty = mutableSetOf<Pair<String, Any?>>(
                Pair(FIRST_LOGIN_DATE, getRoundUpDate(applicationSharedData.firstLoginDate)),
                Pair(LAST_LOGIN_DATE, getRoundUpDate(Calendar.getInstance().time)),
                Pair(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(domain)),
                Pair(USER_TYPE, VALUE_GUEST),
                Pair(USER_SERVICE_TYPE_PEOPLE, VALUE_GUEST)

        )

        // Mixpanel only, so Swrve receives none of these guest properties through this call.
        sendEvent(GUEST_LOGIN, superProperties = superProperties, setPeopleProperty = peopleProperty, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * The same flag goes under two keys: the super property KIDS_MODE_ENABLED and the people set
     * KIDS_MODE. It is sent to both backends.
     */
    fun kidsMode(isEnable: Boolean) {

        val superProperties = mutableMapOf<String, Any?>()
        superProperties.put(KIDS_MODE_ENABLED, isEnable)

        val peopleProperty = mutableSetOf<Pair<String, Any?>>(
                Pair(KIDS_MODE, isEnable)
        )

        sendEvent(EVENT_KIDS_MODE, superProperties = superProperties, setPeopleProperty = peopleProperty)
    }

    /**
     * Returns false and sends nothing when the category id matches the last one. Otherwise it
     * stores the category and forwards its prepared page name to pageView. A true result means
     * only that the category changed, because pageView may still suppress the Page View event.
     */
    fun categoryView(page: Category): Boolean {

        // The first call always passes, since currentCategory starts null.
        if (this.currentCategory != null && page.id == this.currentCategory?.id) {
            return false
        }
        currentCategory = page

        val pageName = DataHelper.preparePageName(page)
        pageView(pageName)
        return true
    }

    fun pageView(pageName: String) {
        // Suppressed when the name equals the current screen title, except for names containing
        // Song or Location, which are reported on every call. Also suppressed for EPG-List unless
        // all is selected in shared data. Example: Home followed by Home sends nothing the second
        // time, while a repeated Song page is sent each time.
        if ((pageName == mScreenTitle && !vuuPage(pageName)) || checkIfFavEpgScreenTitleShouldStay(pageName)) {
            return
        }

        // The title changes only when the event is not suppressed, so a suppressed EPG-List leaves
        // the previous title in place for later events. It is updated even while reporting is
        // locked.
        mScreenTitle = pageName

        val superProperties = mutableMapOf<String, Any?>()
        superProperties.put(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(applicationSharedData.domainName))

        sendEvent(EVENT_PAGE_VIEW, payload = mutableMapOf(Pair(PAGE_NAME, pageName)), superProperties = superProperties)
    }

    /**
     * True only for the exact name EPG-List while isAllSelected is false.
     */
    private fun checkIfFavEpgScreenTitleShouldStay(pageName: String) = (pageName == "EPG-List") && !applicationSharedData.isAllSelected()

    /**
     * Case-sensitive substring match: "Song List" matches and "song list" does not.
     */
    private fun vuuPage(pageName: String) = pageName.contains("Song") || pageName.contains("Location")

    /**
     * The map is typed without nulls because both values are non-null strings.
     */
    fun externalUrlTriggered(link: String) {
        val payload = mutableMapOf<String, Any>()
        payload.put(URL_STRING, link)
        payload.put(LINK_TYPE, CUSTOM_LINK)
        sendEvent(EXTERNAL_URL_TRIGGERED, payload)
    }

    /**
     * Upsale click handler. The screen comes from mScreenTitle and the deep-link flag is sent as
     * given.
     */
    fun upsaleClicked(media: Media?, triggeredByDeepLink: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(SECTION_TITLE_SELECTED_FROM, getSectionTitleFrom(media))
        payload.put(SCREEN_SELECTED_FROM, mScreenTitle)
        val sectionSelectedFrom = getSectionFrom(media)
        // getSectionFrom is declared non-null, so the safe call always runs. The section key is
        // left out only when the prefixed text contains null; for example, a section id whose text
        // is null gives "Medialist: null" and is dropped.
        if (sectionSelectedFrom?.contains("null") != true)
            payload.put(SECTION_SELECTED_FROM, getSectionFrom(media))
        payload.put(VIDEO_TYPE, getVideoType(media))
        payload.put(TRIGGERED_BY_DEEP_LINK, triggeredByDeepLink)

        sendEvent(EVENT_UPSALE_CLICKED, payload)
    }

    /**
     * Same section rule as upsaleClicked, plus product id, name and the offer status as given.
     */
    fun upsaleOfferReceived(media: Media?, upsaleProductId: String?, upsaleProductName: String?, offerStatus: String?, triggeredByDeepLink: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(SECTION_TITLE_SELECTED_FROM, getSectionTitleFrom(media))
        val sectionSelectedFrom = getSectionFrom(media)
        if (sectionSelectedFrom?.contains("null") != true)
            payload.put(SECTION_SELECTED_FROM, getSectionFrom(media))
        payload.put(SCREEN_SELECTED_FROM, mScreenTitle)
        payload.put(UPSALE_PRODUCT_ID, upsaleProductId)
        payload.put(UPSALE_PRODUCT_NAME, upsaleProductName)
        payload.put(VIDEO_TYPE, getVideoType(media))
        payload.put(OFFER_STATUS, offerStatus)
        payload.put(TRIGGERED_BY_DEEP_LINK, triggeredByDeepLink)
        sendEvent(EVENT_UPSALE_OFFER_RECEIVED, payload)
    }

    /**
     * Same fields as the offer event, with the order status in place of the offer status.
     */
    fun upsaleOrderProcessed(media: Media?, upsaleProductId: String?, upsaleProductName: String?, orderStatus: String?, triggeredByDeepLink: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(SECTION_TITLE_SELECTED_FROM, getSectionTitleFrom(media))
        val sectionSelectedFrom = getSectionFrom(media)
        if (sectionSelectedFrom?.contains("null") != true)
            payload.put(SECTION_SELECTED_FROM, getSectionFrom(media))
        payload.put(SCREEN_SELECTED_FROM, mScreenTitle)
        payload.put(UPSALE_PRODUCT_ID, upsaleProductId)
        payload.put(UPSALE_PRODUCT_NAME, upsaleProductName)
        payload.put(VIDEO_TYPE, getVideoType(media))
        payload.put(ORDER_STATUS, orderStatus)
        payload.put(TRIGGERED_BY_DEEP_LINK, triggeredByDeepLink)
        sendEvent(EVENT_UPSALE_ORDER_PROCESSED, payload)
    }

    /**
     * Same section rule, with no status field.
     */
    fun upsaleOrderSent(media: Media?, upsaleProductId: String?, upsaleProductName: String?, triggeredByDeepLink: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(SECTION_TITLE_SELECTED_FROM, getSectionTitleFrom(media))
        val sectionSelectedFrom = getSectionFrom(media)
        if (sectionSelectedFrom?.contains("null") != true)
            payload.put(SECTION_SELECTED_FROM, getSectionFrom(media))
        payload.put(SCREEN_SELECTED_FROM, mScreenTitle)
        payload.put(UPSALE_PRODUCT_ID, upsaleProductId)
        payload.put(UPSALE_PRODUCT_NAME, upsaleProductName)
        payload.put(VIDEO_TYPE, getVideoType(media))
        payload.put(TRIGGERED_BY_DEEP_LINK, triggeredByDeepLink)
        sendEvent(EVENT_UPSALE_ORDER_SENT, payload)
    }

    /**
     * Open for override and sent to Mixpanel only. Time left is passed through as given, and the
     * percent is clamped.
     */
    open fun playNextShowed(media: Media, nextEpisode: Media, percentWatched: Int, timeLeft: Int) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(PERCENT_WATCHED, getPercentWatched(media, percentWatched))
        payload.put(NEXT_ASSET_ID, getProperId(nextEpisode))
        payload.put(TIME_LEFT, timeLeft)
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(VIDEO_TYPE, getVideoType(media))
        sendEvent(EVENT_PLAY_NEXT_SHOWED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    fun playNextClicked(media: Media, nextEpisode: Media, percentWatched: Int, timeLeft: Int, selected: Boolean) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(PERCENT_WATCHED, getPercentWatched(media, percentWatched))
        payload.put(TIME_LEFT, timeLeft)
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(NEXT_ASSET_ID, getProperId(nextEpisode))
        // selected true reports the play-next label, and false the closed label.
        payload.put(SELECTED, if (selected) VALUE_PLAY_NEXT_CLICKED else VALUE_PLAY_NEXT_CANCELED)
        payload.put(VIDEO_TYPE, getVideoType(media))
        sendEvent(EVENT_PLAY_NEXT_CLICKED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    fun playNextTimeout(media: Media, nextEpisode: Media) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        // A timeout is reported as fully watched: getPercentWatched turns FULLY_WATCHED into 100
        // for on-demand media and 0 for live media. Time left is fixed at 0.
        payload.put(PERCENT_WATCHED, getPercentWatched(media, FULLY_WATCHED))
        payload.put(TIME_LEFT, 0)
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(NEXT_ASSET_ID, getProperId(nextEpisode))
        payload.put(VIDEO_TYPE, getVideoType(media))
        sendEvent(EVENT_PLAY_NEXT_TIMEOUT, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    fun jumpPressed(media: Media?, isForwardJump: Boolean, numOfJumps: Int, timeLeft: Int?, percentWatched: Int?) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(GENRE_OF_VIDEO, getCommaSeparatedGenre(media))
        payload.put(SKIP_COUNTER, numOfJumps)
        payload.put(SKIP_DIRECTION, if (isForwardJump) FORWARD_JUMP else BACKWARD_JUMP)
        // Percent and time left are added only when the media is non-null and explicitly not live;
        // a null media fails this test, so neither key is sent. A null percentWatched becomes 0,
        // while a null timeLeft is sent as null.
        if (media?.isLive == false) {
            payload.put(PERCENT_WATCHED, getPercentWatched(media, percentWatched))
            payload.put(TIME_LEFT, timeLeft)
        }
        payload.put(NAME_OF_VIDEO, getVideoName(media))
        payload.put(VIDEO_TYPE, getVideoType(media))
        sendEvent(JUMP_PRESSED, payload, sendToAnalytics = arrayOf(AvailableAnalytics.MIXPANEL))
    }

    /**
     * Sent to both backends. Channel fields are empty strings for media without a channel.
     */
    fun languageSubtitlesChangedEvent(media: Media, audioTracks: ArrayList<PlayerAudioTrack>,
                                      currentAudioTrack: PlayerAudioTrack?,
                                      subtitleTracks: ArrayList<PlayerSubtitleTrack>,
                                      currentSubtitleTrack: PlayerSubtitleTrack?) {
        val payload = mutableMapOf<String, Any?>()
        payload.put(SUBTITLES_LANGUAGE_SET, getSubtitlesLanguage(subtitleTracks, currentSubtitleTrack))
        payload.put(AUDIO_LANGUAGE_SET, getAudioLanguage(audioTracks, currentAudioTrack))
        payload.put(ASSET_ID, getProperId(media))
        payload.put(CONTENT_PROVIDER, getContentProvider(media))
        payload.put(VIDEO_TYPE, getVideoType(media))
        payload.put(CHANNEL_NAME, getChannelName(media))
        payload.put(CHANNEL_ID, getChannelId(media))
        payload.put(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(applicationSharedData.domainName))

        sendEvent(EVENT_LANGUAGE_SUBTITLES_CHANGED, payload)
    }

    /**
     * Debounces live-TV reporting. A new program title cancels any pending timer and schedules
     * liveTvVieved one minute later, so a program replaced within the minute is never reported.
     * The same non-null title again leaves the running timer alone; a null title restarts it on
     * every call.
     */
    fun updateLiveTv(title: String?, media: Media?, program: (() -> ChannelProgram?)?) {
        if (title == null || title != mLastProgramName) {
            mLastProgramName = title
            // Cancels the earlier timer before the new one is stored in mProgramUpdater.
            unsubscribeProgramUpdater()
            // Observable.timer emits one value after 60 seconds, by default on RxJava's
            // computation scheduler. liveTvVieved and its super-property reads therefore run off
            // the calling thread, using the media and supplier captured here.
            mProgramUpdater = Observable.timer(ONE_MINUTE_IN_SECONDS, TimeUnit.SECONDS).subscribe(object : Subscriber<Long>() {
                override fun onNext(aLong: Long?) {
                    liveTvVieved(media, program)
                }

                override fun onCompleted() {

                }

                // Errors are swallowed. onCompleted follows the single emission and needs no work.
                override fun onError(e: Throwable) {

                }
            })
        }
    }

    fun categoryNavigationButtonPressed(buttonName: String) {
        val payload = mutableMapOf<String, Any?>()

        payload.put(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(applicationSharedData.domainName))
        payload.put(PAGE_NAME, mScreenTitle)
        payload.put(BUTTON_NAME, buttonName)
        // The shortcut is the screen title and the button name joined by a dot, e.g. Home.Movies
        // while on the default screen.
        payload.put(BUTTON_SHORTCUT, mScreenTitle + "." + buttonName)

        sendEvent(BUTTON_PRESSED, payload)
    }

    /**
     * The three metadata button events share the BUTTON_PRESSED name and differ only in
     * BUTTON_NAME. The screen comes from getScreenTitle.
     */
    fun vuuMoreDataButtonPressed() {
        val payload = mutableMapOf<String, Any?>()

        payload.put(SCREEN_BUTTON_PRESSED_FROM, getScreenTitle())
        payload.put(BUTTON_NAME, EXPAND_METADATA_BUTTON)

        sendEvent(BUTTON_PRESSED, payload)
    }

    fun vuuLocationListButtonPressed() {
        val payload = mutableMapOf<String, Any?>()

        payload.put(SCREEN_BUTTON_PRESSED_FROM, getScreenTitle())
        payload.put(BUTTON_NAME, LOCATION_METADATA_LIST)

        sendEvent(BUTTON_PRESSED, payload)
    }

    fun vuuMusicListButtonPressed() {
        val payload = mutableMapOf<String, Any?>()

        payload.put(SCREEN_BUTTON_PRESSED_FROM, getScreenTitle())
        payload.put(BUTTON_NAME, MUSIC_METADATA_LIST)

        sendEvent(BUTTON_PRESSED, payload)
    }

    /**
     * availableMenuTitles is sent as the single string given, together with the country from the
     * stored domain name.
     */
    fun wrongMenuEvent(availableMenuTitles: String) {
        val payload = mutableMapOf<String, Any?>()

        payload.put(USER_SELECTED_COUNTRY, Utils.getCountryNameFromDomain(applicationSharedData.domainName))
        payload.put(AVAILABLE_MENU_TITLES, availableMenuTitles)

        sendEvent(WRONG_MENU_CONFIGURATION, payload)
    }

    /**
     * Only the exception's message is sent; a null exception sends a null message.
     */
    fun sendSaveDataException(getFreeSpaceException: IllegalArgumentException?) {
        val payload = mutableMapOf<String, Any?>()

        payload.put(SPACE_EXCEPTION, getFreeSpaceException?.message)

        sendEvent(GET_FREE_SPACE_EXCEPTION, payload)
    }

    fun unsubscribeProgramUpdater() {
        // With a null subscription the safe call does nothing. With an active one it unsubscribes,
        // cancelling the pending liveTvVieved. The reference is kept afterwards until updateLiveTv
        // overwrites it.
        if (mProgramUpdater == null || mProgramUpdater?.isUnsubscribed == false) {
            mProgramUpdater?.unsubscribe()
        }
    }

    /**
     * Falls back to Observable.just(0) when swrveController is null, so callers always get an
     * observable that emits once.
     */
    fun getResourceInitializeObservable(activity: BaseActivity, programsDownloadManager: ProgramsDownloadManager) = swrveController?.getResourceInitializeObservable(activity, programsDownloadManager) ?: Observable.just(0)

    /**
     * Only the Swrve controller gets an explicit initialise step here.
     */
    fun initialize() {
        swrveController?.initialize()
    }

    /**
     * Parses a bracketed, comma-separated string from the super properties into a mutable list
     * that callers append to. Null input gives an empty list, and so does [], which becomes an
     * empty string after stripping. Example: [A,B] gives A and B. Spaces are kept, so [A, B]
     * yields a second entry with a leading space, and a name holding a comma splits into two
     * entries.
     */
    fun getListFromStringArray(stringArray: String?): MutableList<String?> {
        if (stringArray == null) {
            return ArrayList()
        }

        val list = ArrayList<String?>()
        try {
            // Every [ and ] is removed, including any inside a name, not only the outer pair.
            val array = stringArray.replace("\\[".toRegex(), "").replace("]".toRegex(), "")
            if (array.isNotEmpty())
                list.addAll(array.split(COMMA_SEPARATOR))
        } catch (e: Exception) {
            // Any exception is printed and the list is returned as it stands, which is empty if
            // the failure came before addAll.
            e.printStackTrace()

        }
        return list
    }

    /**
     * Null when the sport event or its genre list is null. Otherwise the genres are joined by a
     * bare comma with no space, e.g. Football,Tennis.
     */
    fun getSwrveSportEventGenres(sportEvent: SportEvent) = getSportEventGenresStringList(sportEvent)?.joinToString(COMMA_SEPARATOR)

    /**
     * Event names and property keys sent to the backends. Editing a string here changes the name
     * the backends receive for that event or property.
     */
    companion object {
        const val PLATFORM_VALUE = "Android"

        // Events list
        const val EVENT_VIDEO_PLAYED = "Video Played"
        const val EVENT_VIDEO_END = "Video End"
        const val EVENT_SERIES_VIEWED = "Series Viewed"
        const val EVENT_MOVIE_VIEWED = "Movie Viewed"
        const val EVENT_LIVE_TV = "Live-TV Viewed"
        const val EVENT_SPORTS_VIEWED = "Sports Viewed"
        const val EVENT_DOWNLOAD_STARTED = "Download Started"
        const val EVENT_DOWNLOAD_ENDED = "Download Ended"
        const val EVENT_ADDED_TO_FAVORITES = "Added to Favorites"
        const val EVENT_REMOVED_FROM_FAVORITES = "Removed From Favorites"
        const val EVENT_BUY_SUCCESSFUL = "Buy Successful"
        const val EVENT_RENT_SUCCESSFUL = "Rent Successful"
        const val GUEST_LOGIN = "Guest Log In"
        const val EVENT_TV_MENU_VIEWED = "TV Menu Viewed"
        const val EVENT_RENEW_LICENSE = "Offline Asset License Renewed"
        const val EVENT_VIDEO_SELECTED = "Video Selected"
        const val EVENT_REMOTE_RECORDING_SET = "Remote Recording Set"
        const val EVENT_RECORDING_CANCELED = "Recording Canceled"
        const val EVENT_SEARCH = "Search"
        const val EVENT_VIDEO_PAUSED = "Video Paused"
        const val EVENT_VIDEO_RESUMED = "Video Resumed"
        const val EVENT_BUY_SELECTED = "Buy Selected"
        const val EVENT_RENTAL_SELECTED = "Rental Selected"
        const val EVENT_SCREENCAST_USED = "Screencast Used"
        const val EVENT_PREFERENCE_SET = "Privacy Preference Set"
        const val EVENT_FILTER = "Filter"
        const val EVENT_RENT_NOW_SELECTED = "Rent Now Selected"
        const val EVENT_BUY_NOW_SELECTED = "Buy Now Selected"
        const val EVENT_BUY_UNSUCCESSFULL = "Buy Unsuccessful"
        const val EVENT_RENT_UNSUCCESSFUL = "Rent Unsuccessful"
        const val EVENT_SESSION_END = "Session End"
        const val EVENT_APP_OPEN = "App Open"
        const val EVENT_KIDS_MODE = "Kids Mode"
        const val EVENT_SEARCH_RESULTS = "Search Results"
        const val EVENT_PIP_CHANGED = "PiP Changed"
        const val EVENT_LANGUAGE_SUBTITLES_CHANGED = "Language / Subtitles Changed"
        const val EVENT_LOGIN = "Log In"
        const val EXTERNAL_URL_TRIGGERED = "External URL Triggered"
        const val EVENT_IGNORE = "Ignored event"
        const val EVENT_UPSALE_CLICKED = "Upsale Clicked"
        const val EVENT_UPSALE_OFFER_INFO_VIEWED = "Upsale Offer Info Viewed"
        const val EVENT_UPSALE_OFFER_RECEIVED = "Upsale Offer Received"
        const val EVENT_UPSALE_ORDER_PROCESSED = "Upsale Order Processed"
        const val EVENT_UPSALE_ORDER_SENT = "Upsale Order Sent"
        const val EVENT_PLAY_NEXT_SHOWED = "Play Next Showed"
        const val EVENT_PLAY_NEXT_CLICKED = "Play Next Clicked"
        const val EVENT_PLAY_NEXT_TIMEOUT = "Play Next Timeout"
        const val EVENT_PAGE_VIEW = "Page View"
        const val BUTTON_PRESSED = "Button Pressed"

        const val LEAD = "Lead"
        const val EVENT_MENU_OPEN = "Menu Open"

        // Shared property keys used across most media events.
        const val ASSET_ID = "Asset Id"
        const val CONTENT_PROVIDER = "Content Provider"
        const val GENRE_OF_VIDEO = "Genre of Video"
        const val LENGTH_OF_VIDEO = "Length of Video (min)"
        const val LOCAL_HOUR = "Local Hour"
        const val NAME_OF_VIDEO = "Name of Video"
        const val VIDEO_TYPE = "Video Type"
        const val ASSET_MEDIA = "Asset Media"

        // Values of ASSET_MEDIA, chosen by getAssetMediaValue from the offline flag.
        const val ASSET_MEDIA_ONLINE = "Online"
        const val ASSET_MEDIA_OFFLINE = "Offline"

        const val SECTION_TITLE_PLAYED_FROM = "Section Title Played From"
        const val SECTION_TITLE_DOWNLOADED_FROM = "Section Title Downloaded From"
        const val SECTION_TITLE_ADDED_FROM = "Section Title Added From"
        const val SECTION_TITLE_SELECTED_FROM = "Section Title Selected From"
        const val SECTION_SELECTED_FROM = "Section Selected From"
        const val SECTION_DOWNLOADED_FROM = "Section Downloaded From"
        const val SCREEN_SELECTED_FROM = "Screen Selected From"
        const val SCREEN_DOWNLOADED_FROM = "Screen Downloaded From"
        const val SCREEN_BUTTON_PRESSED_FROM = "Screen Button Pressed From"

        const val SERIES_NAME = "Series Name"

        const val EPISODE_NAME = "Episode Name"
        const val GENRE_OF_EPISODE = "Genre of Episode"
        const val LENGTH_OF_EPISODES = "Length of Episode (min)"
        const val SEASON_NUMBER = "Season Number"
        const val EPISODE_NUMBER = "Episode Number"
        const val EPISODE_LIST = "Episode List"

        const val MOVIE_NAME = "Movie Name"
        const val GENRE_OF_MOVIE = "Genre of Movie"
        const val LENGTH_OF_MOVIE = "Length of Movie (min)"

        const val VIDEO_NAME = "Video Name"

        const val CHANNEL_NAME = "Channel Name"
        const val PROGRAM_NAME = "Program Name"
        const val STREAM_ORIGIN = "Stream Origin"
        const val CHANNEL_LIST = "Channel List"
        const val PROGRAM_ID = "Program ID"
        const val CHANNEL_ID = "Channel ID"

        const val EVENT_NAME = "Event Name"
        const val GENRE = "Genre"
        const val WAY_OF_START = "Way of start"

        const val DOWNLOAD_PROGRESS = "Download Progress"
        const val DOWNLOAD_RETURN_CODE = "Download Return Code"
        const val DOWNLOAD_RETURN_MESSAGE = "Download Return Message"

        const val CONTENT_TYPE = "Content Type"
        const val EST_TYPE = "EST Type"
        const val RENTAL_TYPE = "Rental Type"
        const val EST_PRICE = "EST Price"

        const val NAME_OF_RENTAL = "Name of Rental"
        const val GENRE_OF_RENTAL = "Genre of Rental"
        const val LENGTH_OF_RENTAL = "Length of Rental (min)"
        const val RENTAL_PRICE = "Rental Price"

        const val GENRE_OF_EST = "Genre of EST"
        const val LENGTH_OF_EST_MIN = "Length of EST (min)"

        const val FAILURE_REASONE = "Failure Reason"

        const val EVENT_TYPE = "Event Type"
        const val EVENT_PIP_ACTIVATED = "Activated"
        const val LINK_TYPE = "Link Type"
        const val URL_STRING = "URL String"
        const val NUMBERS_OF_RESULTS = "Number of Results"
        const val ORDER_STATUS = "Order Status"
        const val OFFER_STATUS = "Offer Status"
        const val UPSALE_PRODUCT_NAME = "Upsale Product Name"
        const val UPSALE_PRODUCT_ID = "Upsale Product Id"
        const val TRIGGERED_BY_DEEP_LINK = "Triggered By Deep Link"
        const val PAGE_NAME = "Page Name"

        const val VALUE_START_OVER_BUTTON = "Start-over button"
        const val VALUE_PLAY_BUTTON = "Play button"

        //CHROMECAST
        const val VALUE_CHROMECAST = "Chromecast"

        //PREFERENCES
        const val PREFERENCES = "Preferences"
        const val PREFERENCE_NAME = "Preference Name"
        const val STATUS = "Status"

        //SEARCH
        const val TRIGGERED_BY = "Triggered By"
        const val SEARCHED_FROM = "Searched From"
        // Values of TRIGGERED_BY in search, chosen by isFromVoiceSearch.
        const val TEXT_SEARCH = "ui.cd-search-text"
        const val VOICE_SEARCH = "ui.cd-search-voice"
        const val KEYWORD_SEARCHED = "Keyword Searched"

        //SCREENCAST
        const val SCREENCAST_METHOD = "Screencast Method"
        const val SEASON_ID = "Season ID"

        //FILTER
        const val SCREEN_FILTERED_ON = "Screen Filtered On"
        const val FILTERS_APPLIED = "Filters Applied"

        //Revenue
        const val RENTALS_EST = "Rentals EST"

        //VALUES
        const val VALUE_SERIES = "Series"
        const val VALUE_MOVIE = "Movie"
        const val LIVE_TYPE = "live"
        const val EPG_EVENT = "pure_event"
        const val CANCELLING_SET_BY = "Cancelling Set By"
        const val RECORDING_SET_BY = "Recording Set By"

        const val PHONE = "Phone"
        const val EMAIL = "Email"
        const val NAME_ANONYMOUS = "Name"
        const val CONSENT = "Consent"

        const val CUSTOM_LINK = "Custom Link"

        const val NUMBER_OF_VISIT = "Number of Visits"

        const val USER_TYPE = "User Type"
        const val USER_SELECTED_COUNTRY = "User Selected Country"
        // The dollar sign is escaped, so the key is the literal $name, Mixpanel's reserved people
        // property for the profile name.
        const val NAME = "\$name"
        const val LAST_LOGIN_DATE = "Last Login Date"
        const val FIRST_LOGIN_DATE = "First Login Date"
        // The super and people keys share the same text, so both sides use one property name.
        const val USER_SERVICE_TYPE_SUPER = "Product Category"

        const val USER_SERVICE_TYPE_ATTRIBUTE = "product_category"
        const val USER_SERVICE_TYPE_PEOPLE = "Product Category"

        const val FIRST_OPEN_DATE = "First Open Date"
        const val LAST_OPEN_DATE = "Last Open Date"
        const val PLATFORM = "Platform"

        const val UNIVERSAL_LINK = "Universal Link"

        const val NEXT_ASSET_ID = "Next Asset Id"

        const val KIDS_MODE = "Kids Mode"
        const val LIST_OF_VIDEOS_NAME_IN_SESSION = "List of Video Names Played in Session"
        const val NUMBER_VIDEO_PLAYED_IN_SESSION = "Number of Videos Played in Session"
        // The super-property key carries a leading #, and the appended people list uses the plain
        // name.
        const val LIFETIME_VIDEOS_WATCHED = "# Lifetime Videos Watched"
        const val LIFETIME_VIDEOS_WATCHED_PEOPLE = "Lifetime Videos Watched"
        const val LIST_VIDEO_COMPLETED_IN_SESSION = "List of Video Names Completed in Session"
        const val NUMBER_VIDEO_COMPLETED_IN_SESSION = "Number of Videos Completed in Session"

        const val LIFETIME_SERIES_VIEWD = "# Lifetime Episodes Viewed"
        const val LIST_OF_EPISODES_NAME_IN_SESSION = "List of Episode Names Viewed in Session"
        const val NUMBER_EPISODES_VIEWED_IN_SESSION = "Number of Episodes Viewed in Session"
        const val LIFETIME_EPISODES_VIEWED = "Lifetime Episodes Viewed"

        const val VUU_MATCHED_TITLE = "VUU Matched Title"
        // Used both to join genre lists and to split stored session lists in
        // getListFromStringArray, so a change affects both.
        const val COMMA_SEPARATOR = ","
        const val LIFETIME_MOVIES_VIEWED = "# Lifetime Movies Viewed"
        const val LIFETIME_MOVIES_VIEWED_LIST = "Lifetime Movies Viewed"
        const val LIST_MOVIES_VIEWED_IN_SESSION = "List of Movie Names Viewed in Session"
        const val NUMBER_MOVIES_VIEWED_IN_SESSION = "Number of Movies Viewed in Session"
        const val IS_LOGGED_IN = "Is Logged In"
        // Date-only pattern used by getRoundUpDate; the time of day is never printed.
        private const val ROUND_UP_DATE_PATTERN = "yyyy-MM-dd"
        const val KIDS_MODE_ENABLED = "kids_mode_enabled"
        const val NAME_OF_EPG_EVENT = "Name of EPG Event"
        const val EVENT_ID = "Event Id"
        const val RENEWAL_RETURN_CODE = "Renewal Return Code"
        const val RENEWAL_RETURN_MESSAGE = "Renewal Return Code Message"
        const val LTV = "LTV"
        const val LIFETIME_NUMBERS_OF_RENTALS = "Lifetime Number of Rentals"
        const val LIFETIME_RENTALS = "Lifetime Rentals"
        const val LIFETIME_NUMBER_OF_EST = "Lifetime Number of EST"
        const val LIFETIME_EST = "Lifetime EST"
        const val NUMBER_OF_EST_BOUGHT_IN_SESSION = "Number of ESTs bought in Session"
        const val LIST_OF_EST_BOUGHT_IN_SESSION = "List of EST names bought in session"
        const val NUMBER_OF_RENTALS_IN_SESSION = "Number of Rentals Rented in Session"
        const val LIST_OF_RENTALS_IN_SESSION = "List of Rental Names Rented in Session"
        const val NUMBER_CHANNELS_VIEWED_IN_SESSION = "# Channels Viewed in Session"
        const val LIST_CHANNELS_VIEWED_IN_SESSION = "Channels Viewed in Session"
        const val NUMBER_OF_FAVORITES_ADDED = "Number of Favorites Added"
        const val LIST_OF_FAVORITES = "List of Favorites"
        const val NUMBER_OF_REMOVED_FAVORITES_ADDED = "Number of Removed Favorites Added"
        const val LIST_OF_REMOVED_FAVORITES = "List of Removed Favorites"
        const val NUMBER_OF_RECORDING_IN_SESSION = "Number of Recordings in Session"
        const val LIST_OF_CONTENT_NAMES_RECORDED_IN_SESSION = "List of Content Names Recorded in Session"
        const val LIFETIME_RECORDINGS = "Lifetime Recordings"
        const val LIFETIME_CANCELED_RECORDINGS = "Lifetime Canceled Recordings"
        const val NAME_OF_EST = "Name of EST"
        const val GENRE_OF_EVENT = "Genre of Event"
        // Subtitle label reported when the current track id is -1.
        const val SUBTITLE_OFF = "Off"
        const val WRONG_MENU_CONFIGURATION = "Wrong Menu Configuration"
        const val AVAILABLE_MENU_TITLES = "Available Menu Titles"
        // Labels for the HOME key, chosen by mInHome in getInHomeStatus.
        const val IN_HOME = "In Home"
        const val OUT_OF_HOME = "Out of Home"
        const val HOME = "In Home/Out of Home"
        // Starting value of mScreenTitle before any page view.
        const val DEFAULT_SCREEN = "Home"
        const val VIDEO_COMPLETED = "Video Completed"
        const val PERCENT_WATCHED = "Percent Watched"

        const val LIFETIME_ASSETS_DOWNLOADED = "Lifetime Number of Downloaded Assets"
        const val RECORDING_DETAILS_PAGE = "Recording Details Page"
        const val SPACE_EXCEPTION = "Space Exception"
        const val GET_FREE_SPACE_EXCEPTION = "Get Free Space Exception"

        const val EXPAND_METADATA_BUTTON = "Expand Metadata Button"
        const val BUTTON_NAME = "Button Name"
        const val BUTTON_SHORTCUT = "Button Shortcut"
        const val LONG_PRESS = "Long Press"
        const val ORIGINAL = "Original"
        const val YOSPACE = "YoSpace"
        const val SKIP_DIRECTION = "Skip Direction"
        const val SKIP_COUNTER = "Skip Counter"
        const val JUMP_PRESSED = "Jump Pressed"
        const val FORWARD_JUMP = "Forward"
        const val BACKWARD_JUMP = "Backward"

        // Multiplier applied to the download progress in getDownloadProgess, e.g. 0.456 becomes
        // 45.
        const val PERCENT_MULTIPIER = 100
        const val TIME_LEFT = "Time Left"
        const val SELECTED = "Selected"
        const val VALUE_PLAY_NEXT_CLICKED = "Play Next"
        const val VALUE_PLAY_NEXT_CANCELED = "Closed"
        const val MENU_NAME = "Menu Name"
        const val EVENT_REALTIVE_TIME = "Event Relative Time"
        const val LOCATION_METADATA_LIST = "Location Metadata List"
        const val MUSIC_METADATA_LIST = "Music Metadata List"

        // Delay of the updateLiveTv timer, in TimeUnit.SECONDS.
        const val ONE_MINUTE_IN_SECONDS = 60L
        const val VALUE_AUTHENTICATED = "Authenticated"
        const val VALUE_GUEST = "Guest"

        const val NULL_PROPERTY = "null"

        const val SUBTITLES_LANGUAGE_SET = "Subtitles Language Set"
        const val AUDIO_LANGUAGE_SET = "Audio Language Set"
        // Reported for audio or subtitles when the track list is empty or the current track or its
        // name is null.
        const val AUDIO_SUBTITLE_NOT_AVAILABLE = "Not Available"

        // Returned by getRoundUpDate for a null date.
        private const val INVALID_DATE_MOCK = ""

        const val UPSALE_ORDER_REQUEST_TIMEOUT = "timeout"
        const val UPSALE_ORDER_REQUEST_FAILED = "order_failed"
        const val UPSALE_ORDER_REQUEST_OK = "OK"
        const val UPSALE_OFFER_NOT_AVAILABLE = "offer_not_available"
        const val UPSALE_OFFER_AVAILABLE = "offer_available"
        const val UPSALE_OFFER_REQUEST_FAILED = "offer_request_failed"

        const val PICTURE_IN_PICTURE = "Picture In Picture"

        // One-element list that appOpen unions into the Platform people property.
        val PLATFORM_ARRAY = listOf(PLATFORM_VALUE)

        // Prefixed to the media section id by getSectionFrom.
        const val SECTION_SELECTED_FROM_PREFIX = "Medialist: "

        // NONE is the fallback for percent watched and download return code. FULLY_WATCHED is the
        // upper clamp in getPercentWatched and the value playNextTimeout reports.
        const val NONE = 0
        const val SINGLE_INSTANCE = 1
        const val FULLY_WATCHED = 100
    }

    /**
     * Last page name accepted by pageView, which is its only writer. Many events report it as the
     * screen they came from. The private setter keeps writes inside this class.
     */
    private var mScreenTitle: String = DEFAULT_SCREEN
        private set(value) {
            field = value
        }

    /**
     * Read only by sendEvent and toggled only by lockReporting and unlockReporting.
     */
    private var mReportingLocked = false

    /**
     * Nothing in this class writes it. It starts false, which getInHomeStatus reports as out of
     * home.
     */
    var mInHome: Boolean = false
    /**
     * Title last passed to updateLiveTv, compared there to detect a program change.
     */
    private var mLastProgramName: String? = null
    /**
     * Pending one-minute live-TV timer, replaced on every title change.
     */
    private var mProgramUpdater: Subscription? = null

    fun getScreenTitle(): String = mScreenTitle

    /**
     * In-home label used for the HOME key in videoPlayed and downloadEnded.
     */
    fun getInHomeStatus(): String = if (mInHome) IN_HOME else OUT_OF_HOME

    /**
     * Media title, or null for null media; used both for payload names and for session name lists.
     */
    fun getVideoName(media: Media?) = media?.title

    /**
     * ORIGINAL when the ad-stream lookup returns null, and the other origin constant otherwise.
     * The live and catch-up variants differ only in which Utils lookup they call.
     */
    fun getStreamOriginPropertyForLive(media: Media?): String = if (Utils.getAdStream(media, applicationSharedData, appConfigController) == null) ORIGINAL else YOSPACE
    fun getStreamOriginPropertyForCU(media: Media?): String = if (Utils.getAdStreamForCU(media, applicationSharedData, appConfigController) == null) ORIGINAL else YOSPACE

    fun getContentProvider(media: Media?): String? = DataHelper.getContentProviderName(media, applicationSharedData)

    /**
     * Length from the media details; null when the media or its details are missing.
     */
    fun getLength(media: Media?) = media?.details?.length

    fun getShortDescription(media: Media?) = media?.description?.shortDescription

    /**
     * Clamps the percent: null media, live media or a null percent give 0, and values above 100
     * give 100; anything else passes through. Example: 130 gives 100 and 45 gives 45. Negative
     * values are not raised.
     */
    fun getPercentWatched(media: Media?, percentWatched: Int?): Int = when {
        media == null || media.isLive || percentWatched == null -> NONE
        percentWatched > FULLY_WATCHED -> FULLY_WATCHED
        else -> percentWatched
    }

    /**
     * Hour of day, 0 to 23, in the device's default time zone at the moment of the call.
     */
    fun getLocalHour(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * Media id as sent under ASSET_ID, or null for null media.
     */
    fun getProperId(media: Media?): String? = media?.id

    /**
     * Empty strings rather than null when the media or its channel is missing.
     */
    fun getChannelName(media: Media?): String = media?.channel?.name ?: ""
    fun getChannelId(media: Media?): String = media?.channel?.id ?: ""

    /**
     * Section title, or an empty string when it is missing.
     */
    fun getSectionTitleFrom(media: Media?): String = media?.sectionTitle ?: ""

    /**
     * Example: section id 12 gives "Medialist: 12". No media or no section id gives an empty
     * string.
     */
    fun getSectionFrom(media: Media?): String = media?.sectionId?.let { SECTION_SELECTED_FROM_PREFIX + it } ?: ""

    /**
     * Media type, used as VIDEO_TYPE, EST_TYPE, RENTAL_TYPE and content type in screencast events.
     */
    fun getVideoType(media: Media?) = media?.type

    /**
     * Empty string unless the media is a series with a season whose series has a non-null title.
     */
    fun getSeriesTitle(media: Media?): String = if (media?.isSeries == true) media?.season?.series?.title ?: "" else ""
    /**
     * Falls back to the media title when the series title is empty; for example, a series episode
     * with no season reports its own title.
     */
    fun getSeriesOrMediaTitle(media: Media?): String? = getSeriesTitle(media).let { if (it == "") media?.title else it }

    /**
     * Episode title, used as the EST or rental name for series media.
     */
    fun getEpisodeTitle(media: Media?) = media?.episodeTitle

    /**
     * Season and episode numbers come from the season object, so both are null without a season.
     */
    fun getSeasonNumber(media: Media?) = media?.season?.seasonNumber

    fun getEpisodeNumber(media: Media?) = media?.season?.episodeNumber

    /**
     * Null when the media or its genre list is null; an empty list gives an empty string.
     */
    fun getCommaSeparatedGenre(media: Media?) = getGenre(media)?.joinToString(COMMA_SEPARATOR)


    /**
     * EPG overload used by the EPG, recording and cancellation events, with the same null and
     * empty rules.
     */
    fun getCommaSeparatedGenre(epgEvent: EPGCoreEvent?) = epgEvent?.genresStringList?.joinToString(COMMA_SEPARATOR)


    fun getGenre(media: Media?) = media?.genresStringList

    /**
     * A missing media or status counts as 0. The product is truncated toward zero, e.g. 0.456
     * gives 45 and 0.999 gives 99.
     */
    fun getDownloadProgess(media: Media?) = ((media?.downloadStatus?.progress ?: 0f) * PERCENT_MULTIPIER).toInt()

    /**
     * Status code, or NONE for a null status.
     */
    fun getDownloadReturnCode(status: MixDownloadEndedStatus?) = status?.code ?: NONE

    fun getDownloadStatusReturnMessage(status: MixDownloadEndedStatus?) = status?.message

    fun getContentType(media: Media?) = media?.type

    fun getSportEventName(sportEvent: SportEvent?) = sportEvent?.name

    fun getSportEventChannelName(sportEvent: SportEvent?) = sportEvent?.channelName

    /**
     * Label for WAY_OF_START: the start-over label when isRestart is true, the play-button label
     * otherwise.
     */
    fun getSportEventWayOfStart(isRestart: Boolean) = if (isRestart) VALUE_START_OVER_BUTTON else VALUE_PLAY_BUTTON

    fun getSportEventGenresStringList(sportEvent: SportEvent?) = sportEvent?.genresStringList

    /**
     * Each program helper invokes the supplier again, so separate calls may observe different
     * programs.
     */
    fun getProgramTitle(program: (() -> ChannelProgram?)?): String? = program?.invoke()?.title

    fun getProgramId(program: (() -> ChannelProgram?)?): String? = program?.invoke()?.id

    /**
     * False for a null supplier or a supplier returning null.
     */
    fun isProgramAvailable(program: (() -> ChannelProgram?)?) = program?.invoke() != null


    /**
     * Season id as text, or an empty string when the media or season is missing.
     */
    fun getSeasonId(media: Media?): String = media?.season?.id?.toString() ?: ""

    /**
     * Episode title for series media and title otherwise; null media gives null.
     */
    fun getEstName(media: Media?) = if (media?.isSeries == true) media.episodeTitle else media?.title

    /**
     * Order of checks matters: an empty track list reports Not Available before the -1 id is
     * tested, so Off is reported only when tracks exist and the current one has id -1. Otherwise
     * the result is the current track's name, or Not Available when the track or its name is null.
     */
    fun getSubtitlesLanguage(subtitleTracks: ArrayList<PlayerSubtitleTrack>, currentSubtitleTrack: PlayerSubtitleTrack?): String {
        return when {
            subtitleTracks.isEmpty() -> AUDIO_SUBTITLE_NOT_AVAILABLE
            currentSubtitleTrack?.id == -1 -> SUBTITLE_OFF
            else -> currentSubtitleTrack?.name ?: AUDIO_SUBTITLE_NOT_AVAILABLE
        }
    }

    /**
     * Audio has no off state: an empty list, a null current track or a null name gives Not
     * Available.
     */
    fun getAudioLanguage(audioTracks: ArrayList<PlayerAudioTrack>, currentAudioTrack: PlayerAudioTrack?): String {
        return when {
            audioTracks.isEmpty() -> AUDIO_SUBTITLE_NOT_AVAILABLE
            else -> currentAudioTrack?.name ?: AUDIO_SUBTITLE_NOT_AVAILABLE
        }
    }

    /**
     * Offline label when the asset plays from a download, online label otherwise.
     */
    fun getAssetMediaValue(isFromOffline: Boolean) = if (isFromOffline) ASSET_MEDIA_OFFLINE else ASSET_MEDIA_ONLINE

    /**
     * Truncates the date to midnight and formats it as year-month-day, so an afternoon time prints
     * as that same calendar day. A null date gives INVALID_DATE_MOCK.
     */
    fun getRoundUpDate(date: Date?): String = date?.let {
        val c = Calendar.getInstance()
        c.time = it
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        // A new SimpleDateFormat is made per call, using the default locale and time zone, the
        // same zone as the Calendar above.
        val formatter = SimpleDateFormat(ROUND_UP_DATE_PATTERN)
        formatter.format(c.time)
    } ?: INVALID_DATE_MOCK

}
