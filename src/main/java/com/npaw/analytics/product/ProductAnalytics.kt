/*
 * Turns user-interface and account actions into named analytics events, sent through a Session or,
 * for playback actions, through a registered video adapter's player adapter. Nothing is tracked
 * until initialize stores the settings and starts a session, and each public tracker must pass
 * checkState before its own argument checks. Every event goes through buildDimensions, which
 * merges the current screen name, the event's own params and the caller's dimensions, then moves a
 * fixed set of keys into top-level fields. Video adapters reach the class through the lifecycle
 * listener registered in init, and playback events for an adapter that has not started yet are
 * queued per adapter and replayed in order once it has. Login, logout and profile selection update
 * the user and profile ids in the options and then restart the session.
 */
package com.npaw.analytics.product

import com.npaw.analytics.app.AppUtils
import com.npaw.analytics.session.Session
import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.VideoAdapterLifecycleListener
import com.npaw.analytics.video.WillSendRequestListener
import com.npaw.core.options.AnalyticsOptions
import com.npaw.shared.extensions.Log
import java.util.Timer
import java.util.TimerTask

/**
 * The add and remove functions are each called once: add from init with the lifecycle listener,
 * remove from destroy with the same instance. The session is stopped and started by the session
 * methods and receives every event that is not a playback event.
 */
class ProductAnalytics(
    private val session: Session,
    private val analyticsOptions: AnalyticsOptions,
    private val addVideoAdapterLifecycleListener: (VideoAdapterLifecycleListener) -> Unit,
    private val removeVideoAdapterLifecycleListener: (VideoAdapterLifecycleListener) -> Unit,
) {

    /**
     * Identifier used when a caller names no adapter. Adapters registered under any other
     * identifier are reached only when that identifier is passed explicitly.
     */
    private val VIDEOADAPTER_DEFAULT_IDENTIFIER = "default"

    /**
     * Only destroy writes this flag and isDestroying. Both are volatile so that a thread other
     * than the one running destroy reads the current value.
     */
    @Volatile
    var isDestroyed = false
        private set

    @Volatile
    var isDestroying = false
        private set

    /**
     * Keyed by each adapter's own identifier. Entries are added only after initialize, because
     * adapterAfterSet ignores adapters while the instance is uninitialized.
     */
    private var adapters: HashMap<VideoAdapterIdentifier, VideoAdapter> = hashMapOf()
    /**
     * The pending highlight task and the timer that runs it. At most one pair exists at a time,
     * because contentFocusIn calls contentFocusOut before creating a new one.
     */
    private var contentHighlightTimeout: TimerTask? = null
    private var contentHighlightTimer: Timer? = null
    /**
     * Set by initialize and never cleared here. checkState, endSession, newSession,
     * adapterAfterSet and adapterTrackStart all refuse to act while it is false.
     */
    private var initialized = false
    /**
     * A first-in, first-out queue per adapter of playback events recorded before that adapter
     * reported it had started.
     */
    private val pendingVideoEvents: MutableMap<VideoAdapterIdentifier, MutableList<PendingVideoEvent>> =
        mutableMapOf()
    private var productAnalyticsSettings = ProductAnalyticsSettings()
    /**
     * Sent as paPage on every event. Replaced by initialize and by trackNavByName.
     */
    private var screenName = ""
    /**
     * The last query from trackSearchQuery, used by the search click and search result trackers
     * when they get no query.
     */
    private var searchQuery = ""

    /**
     * value is the text sent as the eventType dimension. The constant names are not sent.
     */
    enum class EventTypes(val value: String) {
        userProfile("User Profile"),
        user("User"),
        navigation("Navigation"),
        attribution("Attribution"),
        section("Section"),
        contentPlayback("Content Playback"),
        search("Search"),
        externalApplication("External Application"),
        engagement("Engagement"),
        custom("Custom Event")
    }

    /**
     * Holds the arguments of a handlePlayerEvent call so they can be replayed later. The adapter
     * identifier is the key of the queue in pendingVideoEvents, so it is not stored here.
     */
    private class PendingVideoEvent(
        val eventName: String,
        val contentId: String?,
        val dimensions: Dimensions?,
        val metrics: Metrics
    )

    /**
     * Starts a delayed highlight. The Section Content Highlight event fires only if no other
     * contentFocusIn or contentFocusOut call comes within
     * productAnalyticsSettings.highlightContentAfter. The checks match trackContentClick, and the
     * event carries the same fields.
     */
    @JvmOverloads
    fun contentFocusIn(
        section: String,
        sectionOrder: Int,
        column: Int,
        row: Int,
        contentID: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        /**
         * Runs before any check, so even a rejected call cancels the highlight that was pending.
         */
        contentFocusOut()

        if (!checkState("track content highlight")) {
            return
        }

        if (section == "") {
            Log.analytics.warn("Cannot track content highlight since no section has been supplied.")
            return
        }

        if (sectionOrder < 1) {
            Log.analytics.warn("Cannot track content highlight since sectionOrder is invalid.")
            return
        }

        if (column < 1) {
            Log.analytics.warn("Cannot track content highlight since column is invalid.")
            return
        }

        if (row < 1) {
            Log.analytics.warn("Cannot track content highlight since row is invalid.")
            return
        }

        if (contentID == "") {
            Log.analytics.warn("Cannot track content highlight since no contentID has been supplied.")
            return
        }

        /**
         * The task captures the arguments and runs on the Timer's own background thread, so
         * fireEvent runs off the caller's thread. checkState is not repeated at that moment.
         */
        contentHighlightTimeout = object : TimerTask() {
            override fun run() {
                trackContentHighlight(section, sectionOrder, column, row, contentID, dimensions, metrics)
            }
        }

        /**
         * A new Timer is made for each focus. contentFocusOut cancels it, which also ends its
         * thread.
         */
        contentHighlightTimer = Timer().also {
            it.schedule(contentHighlightTimeout, productAnalyticsSettings.highlightContentAfter)
        }
    }

    /**
     * Checks only initialized, not whether a session is running. Both callbacks run synchronously,
     * after session.stop returns.
     */
    @JvmOverloads
    fun endSession(onSuccessCallback: () -> Unit = {}, onFailCallback: () -> Unit = {}) {
        if (!initialized) {
            Log.analytics.warn("Cannot end session since Product Analytics is uninitialized.")
            onFailCallback()
            return
        }

        session.stop()
        onSuccessCallback()
    }

    /**
     * Fires User Login Successful and then User Profile Selected. It stores the two ids only after
     * both events are sent, and then restarts the session so that later events fall into a new
     * session.
     */
    @JvmOverloads
    fun loginSuccessful(
        userId: String,
        profileId: String,
        profileType: String? = null,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("log in successfully")) {
            return
        }

        if (userId.isBlank()) {
            Log.analytics.warn("Cannot log in successfully since userId is unset.")
            return
        }

        if (profileId.isBlank()) {
            Log.analytics.warn("Cannot log in successfully since profileId is unset.")
            return
        }

        loginSuccessfulEvent(userId, dimensions, metrics)
        userProfileSelectedEvent(profileId, profileType, dimensions, metrics)

        analyticsOptions.userId = userId
        analyticsOptions.profileId = profileId
        newSession()
    }

    /**
     * Profile-less overload: it sends only the login event and leaves analyticsOptions.profileId
     * as it was.
     */
    @JvmOverloads
    fun loginSuccessful(
        userId: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("log in successfully")) {
            return
        }

        if (userId.isBlank()) {
            Log.analytics.warn("Cannot log in successfully since userId is unset.")
            return
        }

        loginSuccessfulEvent(userId, dimensions, metrics)
        analyticsOptions.userId = userId
        newSession()
    }

    @JvmOverloads
    fun loginUnsuccessful(
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track log in error")) {
            return
        }

        // The empty map is the event's own custom params. Only the caller's dimensions and metrics
        // add content.
        fireEvent(name = "User Login Unsuccessful", eventType = EventTypes.user, mutableMapOf(), dimensions, metrics)
    }

    @JvmOverloads
    fun logout(
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("log out")) {
            return
        }

        fireEvent(name = "User Logout", eventType = EventTypes.user, mutableMapOf(), dimensions, metrics)
        // Both ids are cleared before newSession, so the session that follows starts without a
        // user or a profile.
        analyticsOptions.userId = null
        analyticsOptions.profileId = null
        newSession()
    }

    /**
     * Restarts the session by calling endSession and starting the new session only inside its
     * success callback. The stop therefore always comes before the start, and onSuccessCallback
     * runs after both.
     */
    @JvmOverloads
    fun newSession(onSuccessCallback: () -> Unit = {}, onFailCallback: () -> Unit = {}) {
        if (!initialized) {
            Log.analytics.warn("Cannot start a new session since Product Analytics is uninitialized.")
            onFailCallback()
            return
        }

        endSession({
            // The new session starts with no extra params. User and profile ids live in
            // analyticsOptions rather than in this map.
            session.start(mutableMapOf())
            onSuccessCallback()
        }, {
            Log.analytics.warn("Cannot start a new session since there has been a problem stopping the previous one.")
            onFailCallback()
        })
    }

    /**
     * Collects the non-empty UTM values before checking state. Nothing is sent unless at least one
     * is present. Example: utmSource "" with every other value null sends nothing. utmSource
     * "news" with utmMedium "" sends only utmSource, together with utmUrl.
     */
    @JvmOverloads
    fun trackAttribution(
        utmSource: String,
        utmMedium: String? = null,
        utmCampaign: String? = null,
        utmTerm: String? = null,
        utmContent: String? = null,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        val params = mutableMapOf<String, String>()

        if (utmSource != "")
            params["utmSource"] = utmSource

        if (!utmMedium.isNullOrEmpty())
            params["utmMedium"] = utmMedium

        if (!utmCampaign.isNullOrEmpty())
            params["utmCampaign"] = utmCampaign

        if (!utmTerm.isNullOrEmpty())
            params["utmTerm"] = utmTerm

        if (!utmContent.isNullOrEmpty())
            params["utmContent"] = utmContent

        if (!checkState("track attribution") || params.isEmpty()) {
            return
        }

        // utmUrl is always added, as an empty value. The utm* keys are in buildDimensions'
        // top-level list, so they move to the top level, while utmUrl stays among the custom
        // dimensions.
        val extraParams = mutableMapOf<String, String>("utmUrl" to "")
        extraParams.putAll(params)

        fireEvent("Attribution", EventTypes.attribution, extraParams, dimensions, metrics)
    }

    /**
     * Same checks and fields as contentFocusIn, but the event fires at once, with no timer.
     */
    @JvmOverloads
    fun trackContentClick(
        section: String,
        sectionOrder: Int,
        column: Int,
        row: Int,
        contentID: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track content click")) {
            return
        }

        if (section == "") {
            Log.analytics.warn("Cannot track content click since no section has been supplied.")
            return
        }

        if (sectionOrder < 1) {
            Log.analytics.warn("Cannot track content click since sectionOrder is invalid.")
            return
        }

        if (column < 1) {
            Log.analytics.warn("Cannot track content click since column is invalid.")
            return
        }

        if (row < 1) {
            Log.analytics.warn("Cannot track content click since row is invalid.")
            return
        }

        if (contentID == "") {
            Log.analytics.warn("Cannot track content click since no contentID has been supplied.")
            return
        }

        val eventName = "Section Content Click"
        // contentId is one of the top-level keys, so buildDimensions moves it out of the custom
        // dimensions.
        val extraParams = mapOf<String, String>(
            "section" to section,
            "sectionOrder" to sectionOrder.toString(),
            "column" to column.toString(),
            "row" to row.toString(),
            "contentId" to contentID
        )

        fireEvent(eventName, EventTypes.section, extraParams, dimensions, metrics)
    }

    /**
     * The name is prefixed with "Engagement ". For example, "like" is sent as "Engagement like",
     * with contentId moved to the top level.
     */
    @JvmOverloads
    fun trackEngagementEvent(
        eventName: String,
        contentID: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track engagement event")) {
            return
        }

        if (eventName == "") {
            Log.analytics.warn("Cannot track engagement event since no eventName has been supplied.")
            return
        }

        if (contentID == "") {
            Log.analytics.warn("Cannot track engagement event since no contentID has been supplied.")
            return
        }

        val eventNameWithAction = "Engagement $eventName"
        val extraParams = mapOf<String, String>("contentId" to contentID)
        fireEvent(eventNameWithAction, EventTypes.engagement, extraParams, dimensions, metrics)
    }

    @JvmOverloads
    fun trackEvent(
        eventName: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track custom event")) {
            return
        }

        if (eventName == "") {
            Log.analytics.warn("Cannot track custom event since no eventName has been supplied.")
            return
        }

        // For example, trackEvent("promo") sends "Custom promo", typed custom.
        val eventNameWithAction = "Custom $eventName"
        fireEvent(eventNameWithAction, EventTypes.custom, HashMap(), dimensions, metrics)
    }

    @JvmOverloads
    fun trackExternalAppExit(
        appName: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track external application exit")) {
            return
        }

        if (appName == "") {
            Log.analytics.warn("Cannot track external application exit since no appName has been supplied.")
            return
        }

        // paExtAppName is not a top-level key, so it stays among the custom dimensions. Launch
        // below sends the same field.
        val extraParams = mapOf("paExtAppName" to appName)
        fireEvent("External Application Exit", EventTypes.externalApplication, extraParams, dimensions, metrics)
    }

    @JvmOverloads
    fun trackExternalAppLaunch(
        appName: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track external application launch")) {
            return
        }

        if (appName == "") {
            Log.analytics.warn("Cannot track external application launch since no appName has been supplied.")
            return
        }

        val extraParams = mapOf("paExtAppName" to appName)
        fireEvent("External Application Launch", EventTypes.externalApplication, extraParams, dimensions, metrics)
    }

    /**
     * Only a blank screenName is rejected. The route and referrer fields are always sent empty.
     */
    @JvmOverloads
    fun trackNavByName(
        screenName: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track navigation")) {
            return
        }

        if (screenName.isBlank()) {
            Log.analytics.warn("Cannot track navigation since page has not been supplied.")
            return
        }

        // Stored before fireEvent, so this event and every later one carry the new screen as
        // paPage.
        this.screenName = screenName

        val extraParams = mutableMapOf(
            "paRoute" to "",
            "paRouteDomain" to "",
            "paFullRoute" to "",
            "paReferrer" to ""
        )

        fireEvent("paNavigation", EventTypes.navigation, extraParams, dimensions, metrics)
    }

    /**
     * Goes to the adapter rather than the session. If the adapter has not started, the event is
     * queued; if no adapter is registered under the identifier, it is dropped.
     */
    @JvmOverloads
    fun trackPlay(
        contentID: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf(),
        videoAdapterIdentifier: VideoAdapterIdentifier = VIDEOADAPTER_DEFAULT_IDENTIFIER
    ) {
        if (!checkState("track play")) {
            return
        }

        if (contentID == "") {
            Log.analytics.warn("Cannot track play since no contentID has been supplied.")
            return
        }

        handlePlayerEvent("Content Play", contentID, dimensions, metrics, videoAdapterIdentifier)
    }

    @JvmOverloads
    fun trackPlayerInteraction(
        eventName: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf(),
        videoAdapterIdentifier: VideoAdapterIdentifier = VIDEOADAPTER_DEFAULT_IDENTIFIER
    ) {
        // Built before the checks. "pause" becomes "Content Play pause", and adapterTrackStart's
        // "start" becomes "Content Play start".
        val eventNameWithAction = "Content Play $eventName"

        if (!checkState("track player interaction")) {
            return
        }

        if (eventName == "") {
            Log.analytics.warn("Cannot track player interaction since no interaction name has been supplied.")
            return
        }

        // A null contentId means the event carries no contentId field.
        handlePlayerEvent(eventNameWithAction, null, dimensions, metrics, videoAdapterIdentifier)
    }

    /**
     * Unlike trackContentClick, this does not reject an empty section or a sectionOrder below 1.
     * Both get default values further down.
     */
    @JvmOverloads
    fun trackSearchClick(
        section: String,
        sectionOrder: Int,
        column: Int,
        row: Int,
        contentID: String,
        query: String? = null,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track search click")) {
            return
        }

        if (column < 1) {
            Log.analytics.warn("Cannot track search click since column is invalid.")
            return
        }

        if (row < 1) {
            Log.analytics.warn("Cannot track search click since row is invalid.")
            return
        }

        if (contentID == "") {
            Log.analytics.warn("Cannot track search click since no contentID has been supplied.")
            return
        }

        // Example: after trackSearchQuery("cats"), a call with a null or empty query sends "cats".
        // An empty section becomes "Search", and a sectionOrder of 0 becomes 1.
        val queryParam = if (query == null || query == "") searchQuery else query
        val sectionParam = if (section == "") "Search" else section
        val sectionOrderParam = if (sectionOrder < 1) 1 else sectionOrder

        val eventName = "Search Result Click"

        val extraParams = mutableMapOf(
            "query" to queryParam,
            "section" to sectionParam,
            "sectionOrder" to sectionOrderParam.toString(),
            "column" to column.toString(),
            "row" to row.toString(),
            "contentId" to contentID,
        )

        fireEvent(eventName, EventTypes.search, extraParams, dimensions, metrics)
    }

    @JvmOverloads
    fun trackSearchQuery(
        searchQuery: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track search query")) {
            return
        }

        // Only an empty query is rejected. A query of spaces is stored and sent.
        if (searchQuery == "") {
            Log.analytics.warn("Cannot track search query since no searchQuery has been supplied.")
            return
        }

        // Stored before sending, so it becomes the fallback for later search clicks and search
        // results.
        this.searchQuery = searchQuery
        val extraParams = mapOf<String, String>("query" to searchQuery)

        fireEvent("Search Query", EventTypes.search, extraParams, dimensions, metrics)
    }

    @JvmOverloads
    fun trackSearchResult(
        resultCount: Int,
        query: String? = null,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track search result")) {
            return
        }

        // A result count of zero is accepted. Only negative counts are rejected.
        if (resultCount < 0) {
            Log.analytics.warn("Cannot track search result since resultCount is invalid.")
            return
        }

        val queryParam = if (query == null || query == "") searchQuery else query

        val extraParams = mutableMapOf(
            "query" to queryParam,
            "resultCount" to resultCount.toString()
        )

        fireEvent("Search Results", EventTypes.search, extraParams, dimensions, metrics)
    }

    /**
     * Same checks and fields as trackSectionVisible, under the name Section Hidden.
     */
    @JvmOverloads
    fun trackSectionHidden(
        section: String,
        sectionOrder: Int,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track section hidden")) {
            return
        }

        if (section == "") {
            Log.analytics.warn("Cannot track section hidden since no section has been supplied.")
            return
        }

        if (sectionOrder < 1) {
            Log.analytics.warn("Cannot track section hidden since sectionOrder is invalid.")
            return
        }

        val extraParams = mutableMapOf(
            "section" to section,
            "sectionOrder" to sectionOrder.toString()
        )

        fireEvent("Section Hidden", EventTypes.section, extraParams, dimensions, metrics)
    }

    @JvmOverloads
    fun trackSectionVisible(
        section: String,
        sectionOrder: Int,
        dimensions: Dimensions? = null,
        metrics: Metrics = mutableMapOf()
    ) {
        if (!checkState("track section visible")) {
            return
        }

        if (section == "") {
            Log.analytics.warn("Cannot track section visible since no section has been supplied.")
            return
        }

        if (sectionOrder < 1) {
            Log.analytics.warn("Cannot track section visible since sectionOrder is invalid.")
            return
        }

        val extraParams = mutableMapOf(
            "section" to section,
            "sectionOrder" to sectionOrder.toString()
        )

        fireEvent("Section Visible", EventTypes.section, extraParams, dimensions, metrics)
    }

    /**
     * Fires an event only. Unlike userProfileSelected, it does not touch analyticsOptions or the
     * session.
     */
    @JvmOverloads
    fun userProfileCreated(
        profileId: String,
        profileType: String? = null,
        dimensions: Dimensions? = null,
        metrics: Metrics = HashMap()
    ) {
        if (!checkState("create user profile")) {
            return
        }

        if (profileId.isBlank()) {
            Log.analytics.warn("Cannot create user profile since profileId is unset.")
            return
        }

        val extraParams = getUserProfileDimensions(profileId, profileType)
        fireEvent("User Profile Created", EventTypes.userProfile, extraParams, dimensions, metrics)
    }

    @JvmOverloads
    fun userProfileDeleted(
        profileId: String,
        dimensions: Dimensions? = null,
        metrics: Metrics = HashMap()
    ) {
        if (!checkState("delete user profile")) {
            return
        }

        if (profileId.isBlank()) {
            Log.analytics.warn("Cannot delete user profile since profileId is unset.")
            return
        }

        // Deletion sends only profileId, with no profile type.
        val extraParams = getUserProfileDimensions(profileId, null)
        fireEvent("User Profile Deleted", EventTypes.userProfile, extraParams, dimensions, metrics)
    }

    /**
     * Sends the event, stores the new profileId and restarts the session. userId stays as it was.
     */
    @JvmOverloads
    fun userProfileSelected(
        profileId: String,
        profileType: String? = null,
        dimensions: Dimensions? = null,
        metrics: Metrics = HashMap()
    ) {
        if (!checkState("select user profile")) {
            return
        }

        if (profileId.isBlank()) {
            Log.analytics.warn("Cannot select user profile since profileId is unset.")
            return
        }

        userProfileSelectedEvent(profileId, profileType, dimensions, metrics)

        analyticsOptions.profileId = profileId
        newSession()
    }

    /**
     * Kept in a field so that destroy can pass the very instance that init registered to the
     * remove function.
     */
    private val videoAdapterLifecycleListener = object : VideoAdapterLifecycleListener {
        override fun onVideoAdapterCreated(videoAdapter: VideoAdapter) {
            adapterAfterSet(videoAdapter)
        }

        override fun onVideoAdapterPreDestroyed(videoAdapter: VideoAdapter) {
            adapterBeforeRemove(videoAdapter.identifier)
        }
    }

    /**
     * Only the "start" service reacts, and it is tracked as a "start" player interaction. The same
     * instance is added to each adapter and removed from it.
     */
    private val videoRequestListener = object : WillSendRequestListener {
        override fun willSendRequest(serviceName: String, videoAdapter: VideoAdapter, params: Map<String, String>) {
            if (serviceName == "start") {
                adapterTrackStart(videoAdapter.identifier)
            }
        }
    }

    /**
     * Property initializers and init blocks run in the order they appear, so
     * videoAdapterLifecycleListener is already assigned when this block runs.
     */
    init {
        addVideoAdapterLifecycleListener(videoAdapterLifecycleListener)
    }

    /**
     * Ignored before initialize. An adapter that reuses an identifier replaces the map entry for
     * that identifier.
     */
    fun adapterAfterSet(adapter: VideoAdapter) {
        if (initialized) {
            adapters[adapter.identifier] = adapter
            adapter.addOnWillSendRequestListener(videoRequestListener)
        }
    }

    /**
     * Does nothing for an unknown identifier. Queued playback events for the adapter are
     * discarded, not sent.
     */
    fun adapterBeforeRemove(videoAdapterIdentifier: VideoAdapterIdentifier) {
        adapters[videoAdapterIdentifier]?.removeOnWillSendRequestListener(videoRequestListener)
        adapters.remove(videoAdapterIdentifier)
        pendingVideoEvents.remove(videoAdapterIdentifier)
    }

    /**
     * trackPlayerInteraction then applies checkState, so a closed session still blocks the event.
     */
    fun adapterTrackStart(videoAdapterIdentifier: VideoAdapterIdentifier) {
        if (initialized) {
            trackPlayerInteraction("start", mutableMapOf(), mutableMapOf(), videoAdapterIdentifier)
        }
    }

    /**
     * Can be called when nothing is pending. Cancelling the task and the timer stops a highlight
     * that has not yet fired.
     */
    fun contentFocusOut() {
        contentHighlightTimeout?.cancel()
        contentHighlightTimeout = null
        contentHighlightTimer?.cancel()
        contentHighlightTimer = null
    }

    /**
     * Runs its steps only on the first call; later calls return at once because of the flags.
     * Order: cancel the highlight, end the session, detach every adapter, unregister the lifecycle
     * listener, then mark the instance destroyed.
     */
    fun destroy() {
        if (isDestroying || isDestroyed) return
        isDestroying = true
        Log.analytics.warn("ProductAnalytics instance destroyed through destroy()")
        contentFocusOut()
        // Default callbacks. If the instance is uninitialized, endSession only logs a warning.
        endSession()
        // adapterBeforeRemove removes entries from adapters, so iterate over a snapshot of the keys
        adapters.keys.toList().forEach {
            adapterBeforeRemove(it)
        }
        removeVideoAdapterLifecycleListener(videoAdapterLifecycleListener)
        isDestroyed = true
    }

    /**
     * Adapters created before this call are not recorded, because adapterAfterSet was skipping
     * them. Calling it again replaces the settings and restarts the session.
     */
    fun initialize(screenName: String, productAnalyticsSettings: ProductAnalyticsSettings) {
        this.screenName = screenName
        this.productAnalyticsSettings = productAnalyticsSettings
        // Runs before initialized is set, so an exception from validate leaves the instance
        // uninitialized.
        this.productAnalyticsSettings.validate()
        initialized = true
        newSession()
    }

    // Splits the merged dimensions into custom ones and those sent at the top level of the event
    private fun buildDimensions(
        eventType: EventTypes,
        customDimensions: Dimensions?,
        externalDimensions: Dimensions?
    ): MutableMap<String, MutableMap<String, String>> {
        // The order of putAll sets priority. paPage comes first, event params override it, caller
        // dimensions override both, and eventSource and eventType override everything. Example:
        // event contentId "A" with caller contentId "B" sends "B".
        var parsedDimensions = mutableMapOf<String, String>()
        parsedDimensions["paPage"] = screenName

        customDimensions?.let { parsedDimensions.putAll(it) }
        externalDimensions?.let { parsedDimensions.putAll(it) }

        parsedDimensions.putAll(mutableMapOf(
            "eventSource" to "Product Analytics",
            "eventType" to eventType.value
        ))

        // Matched with exact case, which is why three spellings of contentId are listed. Only the
        // spellings present are moved.
        val allowedTopLevelKeys = arrayOf(
            "contentid",
            "contentId",
            "contentID",
            "utmSource",
            "utmMedium",
            "utmCampaign",
            "utmTerm",
            "utmContent",
            "profileId",
            "profile_id",
            "username"
        )

        val topLevelDimensions = mutableMapOf<String, String>()
        // Copies first and removes second. Removing first would lose the values before they reach
        // the top-level map.
        for (allowedKey in allowedTopLevelKeys) {
            if (parsedDimensions.containsKey(allowedKey)) {
                // containsKey is checked just before this, and the map holds non-null Strings.
                topLevelDimensions[allowedKey] = parsedDimensions[allowedKey]!!
            }
        }

        allowedTopLevelKeys.forEach {
            parsedDimensions.remove(it)
        }

        // Both keys are always present, even when a map is empty.
        return mutableMapOf(
            "custom" to parsedDimensions,
            "top" to topLevelDimensions
        )
    }

    /**
     * Passes only when the instance is initialized and the session is either started or expired.
     */
    private fun checkState(action: String): Boolean {
        if (!initialized) {
            Log.analytics.warn("Cannot $action since Product Analytics is uninitialized.")
            return false
        }

        if (!session.isStarted && !session.isExpired) {
            Log.analytics.warn("Cannot $action since session is closed ")
            return false
        }

        return true
    }

    private fun fireEvent(
        name: String,
        eventType: EventTypes,
        customDimensions: Dimensions?,
        externalDimensions: Dimensions?,
        metrics: Metrics,
    ) {
        // Data path: split the dimensions, let AppUtils fill the top-level map from the custom
        // dimensions and the metrics, then send the event through session.event.
        val data = buildDimensions(eventType, customDimensions, externalDimensions)
        var parsedDimensions = mutableMapOf<String, String>()
        var topLevelDimensions = mutableMapOf<String, String>()

        Log.analytics.info(name)

        // buildDimensions always returns both keys, so these branches always take its maps.
        if (data.containsKey("custom")) {
            parsedDimensions = data["custom"]!!
        }

        if (data.containsKey("top")) {
            topLevelDimensions = data["top"]!!
        }

        topLevelDimensions = topLevelDimensions.toMutableMap()

        // topLevelDimensions is the map given to session.event, so whatever these two calls add to
        // it travels with the event.
        AppUtils.populateDimensionsParams(parsedDimensions, topLevelDimensions)
        AppUtils.populateMetricsParams(metrics, topLevelDimensions)

        session.event(name, topLevelDimensions)
    }

    /**
     * Playback counterpart of fireEvent. It bypasses the session and AppUtils and hands the custom
     * dimensions, the metrics and the top-level map to the adapter's playerAdapter. With no
     * adapter, the event is logged and dropped.
     */
    private fun fireEventAdapter(
        name: String,
        customDimensions: Dimensions?,
        externalDimensions: Dimensions?,
        metrics: Metrics,
        adapterIdentifier: String = VIDEOADAPTER_DEFAULT_IDENTIFIER
    ) {
        val eventType = EventTypes.contentPlayback
        val data = buildDimensions(eventType, customDimensions, externalDimensions)
        val adapter = adapters[adapterIdentifier]

        val parsedDimensions = if (data.containsKey("custom")) data["custom"]!! else mutableMapOf()
        val topLevelDimensions = if (data.containsKey("top")) data["top"]!! else mutableMapOf()

        if (adapter != null) {
            adapter.playerAdapter.fireEvent(
                name,
                parsedDimensions,
                metrics,
                topLevelDimensions,
            )
        } else {
            Log.analytics.warn("Adapter event cannot be fired since adapter is unavailable.")
        }
    }

    /**
     * profileType is added only when it is not null. An empty string is still sent.
     */
    private fun getUserProfileDimensions(profileId: String, profileType: String? = null): Map<String, String> {
        val fields: MutableMap<String, String> = mutableMapOf("profileId" to profileId)

        if (profileType != null) {
            fields["profileType"] = profileType
        }

        return fields
    }

    /**
     * A missing adapter drops the event without queuing it. An adapter that has not started queues
     * it. A started adapter first replays its queue in order and then sends this event. Example:
     * trackPlay("X") before start is queued, and a later "start" interaction sends "Content Play"
     * and then "Content Play start".
     */
    private fun handlePlayerEvent(
        eventName: String,
        contentId: String?,
        dimensions: Dimensions?,
        metrics: Metrics,
        videoAdapterIdentifier: VideoAdapterIdentifier = VIDEOADAPTER_DEFAULT_IDENTIFIER
    ) {
        val videoAdapter = adapters[videoAdapterIdentifier]

        if (videoAdapter == null) {
            Log.analytics.warn("Cannot track player event since video adapter is not available")
            return
        }

        if (!videoAdapter.flagsState.isStarted) {
            if (pendingVideoEvents[videoAdapterIdentifier] == null) {
                pendingVideoEvents[videoAdapterIdentifier] = mutableListOf()
            }

            pendingVideoEvents[videoAdapterIdentifier]!!.add(
                PendingVideoEvent(
                    eventName,
                    contentId,
                    dimensions,
                    metrics
                )
            )

            return
        }

        // Replays in the order recorded, each with its own stored dimensions and metrics.
        pendingVideoEvents[videoAdapterIdentifier]?.forEach {
            trackPlayerEvent(it.eventName, it.contentId, it.dimensions, it.metrics, videoAdapterIdentifier)
        }

        // The queue is removed after the replay, so later events go straight through.
        pendingVideoEvents.remove(videoAdapterIdentifier)
        trackPlayerEvent(eventName, contentId, dimensions, metrics, videoAdapterIdentifier)
    }

    /**
     * The user id is sent as username, which buildDimensions moves to the top level.
     */
    private fun loginSuccessfulEvent(userId: String, dimensions: Dimensions? = null, metrics: Metrics = mutableMapOf()) {
        val extraParams = mutableMapOf("username" to userId)
        fireEvent("User Login Successful", EventTypes.user, extraParams, dimensions, metrics)
    }

    /**
     * Called from the highlight Timer's thread, not the caller's.
     */
    private fun trackContentHighlight(
        section: String,
        sectionOrder: Int,
        column: Int,
        row: Int,
        contentID: String,
        dimensions: Dimensions?,
        metrics: Metrics
    ) {
        val extraParams = mutableMapOf<String, String>(
            "section" to section,
            "sectionOrder" to sectionOrder.toString(),
            "column" to column.toString(),
            "row" to row.toString(),
            "contentId" to contentID
        )

        fireEvent(
            "Section Content Highlight",
            EventTypes.section,
            extraParams,
            dimensions,
            metrics
        )
    }

    /**
     * Wraps contentId, when present, as the event's custom params, so buildDimensions moves it to
     * the top level.
     */
    private fun trackPlayerEvent(
        eventName: String,
        contentId: String?,
        dimensions: Dimensions?,
        metrics: Metrics,
        videoAdapterIdentifier: VideoAdapterIdentifier = VIDEOADAPTER_DEFAULT_IDENTIFIER
    ) {
        val extraParams: MutableMap<String, String> = HashMap()

        if (contentId != null) {
            extraParams["contentId"] = contentId
        }

        fireEventAdapter(eventName, extraParams, dimensions, metrics, videoAdapterIdentifier)
    }

    /**
     * Shared by loginSuccessful and userProfileSelected. It does no state or argument checks
     * itself, because both callers do them first.
     */
    private fun userProfileSelectedEvent(
        profileId: String,
        profileType: String? = null,
        dimensions: Dimensions? = null,
        metrics: Metrics = HashMap()
    ) {
        val extraParams = getUserProfileDimensions(profileId, profileType)
        fireEvent("User Profile Selected", EventTypes.userProfile, extraParams, dimensions, metrics)
    }
}
