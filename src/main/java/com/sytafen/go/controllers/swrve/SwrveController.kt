/*
 * Connects the app's analytics interface to the Swrve SDK. It creates the Swrve session and
 * forwards events as string maps. It also keeps a user attribute map that is pushed to Swrve after
 * identification, or when certain super properties arrive. When Swrve remote resources update, a
 * listener does four things: it recomputes the in-app message background, rebuilds the set of
 * hidden media-list ids, copies remote feature switch values into AppConfigController, and
 * publishes the outcome through a BehaviorSubject. Sending events depends on the remote monitoring
 * flag, a non-anonymous user and an enabled flag that identify() resets from the gateway
 * monitoring settings. initialize() wraps the SDK's listeners and only has an effect once an SDK
 * instance exists.
 */
package com.sytafen.go.controllers.swrve

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import com.sytafen.go.SytaFenGoApplication
import com.sytafen.go.R
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.ConsentsController
import com.sytafen.go.controllers.analytics.AnalyticsBase
import com.sytafen.go.data.model.Domain
import com.sytafen.go.data.model.GatewaySettings
import com.sytafen.go.data.model.GatewayUserConsent
import com.sytafen.go.data.model.GatewayUserMonitoring
import com.sytafen.go.services.ProgramsDownloadManager
import com.sytafen.go.sharedpreferences.ApplicationSharedData
import com.sytafen.go.ui.activities.SplashScreenActivity
import com.sytafen.go.ui.activities.base.BaseActivity
import com.sytafen.go.utils.AdultMode
import com.sytafen.go.utils.AppStateHelper
import com.swrve.sdk.SwrveBase
import com.swrve.sdk.SwrveIdentityResponse
import com.swrve.sdk.SwrveNotificationConfig
import com.swrve.sdk.SwrveResourcesListener
import com.swrve.sdk.SwrveSDK
import com.swrve.sdk.config.SwrveConfig
import com.swrve.sdk.config.SwrveInAppMessageConfig
import com.swrve.sdk.config.SwrveStack
import com.swrve.sdk.conversations.SwrveConversation
import com.swrve.sdk.conversations.SwrveConversationListener
import com.swrve.sdk.messaging.SwrveMessage
import com.swrve.sdk.messaging.SwrveMessageListener
import rx.Observable
import rx.subjects.BehaviorSubject
import timber.log.Timber

/**
 * The class is open so that identify(userId, response) and getHiddenMedialistAttibute() can be
 * overridden. Passing initializeSDK = false skips creating the Swrve session in the constructor.
 */
open class SwrveController(
    var application: SytaFenGoApplication,
    var applicationSharedData: ApplicationSharedData,
    var appConfigController: AppConfigController,
    initializeSDK: Boolean = true) :
    AnalyticsBase {
    /**
     * Stored by setConsents and reused by the parameterless identify(), so consents given earlier
     * still reach the attribute map when identification happens later.
     */
    private var consents: List<GatewayUserConsent>? = null
    /**
     * The gateway monitoring entry whose system name is "SWRVE". Its userId becomes the Swrve
     * identity and its isEnabled value drives the enabled flag during identify.
     */
    private var userMonitoring: GatewayUserMonitoring? = null
    /**
     * Attributes build up across calls and are sent as a whole by updateUserWithAttributes. The
     * only key this class ever removes is kids_mode_enabled.
     */
    var attributes = HashMap<String, String>()

    /**
     * Rebuilt by updateHiddenMediaLists from the remote resource and read by shouldBeHidden.
     */
    val hiddenMediaLists: MutableList<Int> = mutableListOf()
    /**
     * Starts as true. identify overwrites it with userMonitoring?.isEnabled, which is false when
     * no SWRVE monitoring entry exists, and enableAnalytics/disableAnalytics toggle it.
     */
    private var enabled = true

    companion object {

        private const val FIRST_NAME = "first_name"
        private const val PRODUCT_SEPARATOR = ","
        private const val ACCOUNT_TYPE = "account_type"
        private const val ACCOUNT_STATUS_NAME = "account_status"
        private const val ACCOUNT_STATUS_VALUE_REG = "registered"
        private const val LAST_NAME = "last_name"
        private const val SUBSCRIPTION_PACKAGE = "subscription_package"
        private const val ACCOUNT_COUNTRY = "account_country"
        private const val DURATION_PROP = "duration"

        const val PRIVACY_PREFERENCE = "privacy_preference"

        const val MARKETING_CONSENT = "marketing"
        const val NEWS_CONSENT = "news"
        const val SURVEYS_CONSENT = "surveys"
        private const val CONSENTS_SEPARATOR = ","


        /**
         * Maps each in-app privacy consent to the token stored in the privacy_preference
         * attribute. A consent missing from this map is written as the text "null", because the
         * lookup result is converted with toString.
         */
        private val CONSENT_MAPPING = mapOf(
            GatewayUserConsent.PrivacyConsents.INAPP_MARKETING to MARKETING_CONSENT,
            GatewayUserConsent.PrivacyConsents.INAPP_NEWS to NEWS_CONSENT,
            GatewayUserConsent.PrivacyConsents.INAPP_SURVEYS to SURVEYS_CONSENT)

        private const val SWRVE_LOG_TAG = "[SwrveController]"

        /**
         * Reflection names used by overrideListeners to read the SDK's current listeners before
         * replacing them.
         */
        private const val SWRVE_IMP_CLASS_NAME = "com.swrve.sdk.SwrveImp"
        private const val MESSAGE_LISTENER_FIELD = "messageListener"
        private const val CONVERSATION_LISTENER_FIELD = "conversationListener"

        /**
         * Used only on API 26 and above, where getNotificationChannel creates and registers the
         * channel.
         */
        private const val NOTIFICATION_CHANNEL_ID = "com.sytafen.go.swrve.push"
        private const val NOTIFICATION_CHANNEL_NAME = "Push Notifications"


        private const val INNAPP_TRANSPARENCY_KEY = "inapp_transparency"
        // This is the transparency that will be used by default if the swrve content is not downloaded
        private const val FULL_TRANSPARENCY = 0f
        /**
         * BASE_VALUE and TO_UNIT_COEF turn a 0–100 transparency value into a 0–255 alpha. For
         * example, 0 gives alpha 255 (opaque black), 50 gives 255 − 127.5 = 127, and 100 gives 0.
         */
        private const val BASE_VALUE = 255f
        private const val TO_UNIT_COEF = 2.55f



        /**
         * The attribute key inside the cd_content_curation resource. It holds media-list ids
         * separated by commas.
         */
        const val HIDDEN_MEDIALISTS = "hidden_medialists"
        private const val HIDDEN_MEDIALISTS_SEPARATOR = ","

        /**
         * Durations are divided by this value with Long division, so the result is truncated to
         * whole seconds.
         */
        private const val MILIS_IN_SEC = 1000

        /**
         * The values emitted on the resource subject. RES_INITIATED means switches were applied
         * from a resource that arrived through the listener.
         */
        const val RES_NOT_INITIATED = 0
        const val RES_INITIATED = 1

        private val PRODUCT_DICT = mapOf(
                Domain.NO to mapOf(
                        1238 to "Familiepakken",
                        1460 to "Viasat Film",
                        1067 to "C More Film og Serier",
                        1133 to "TV2 Sport Premium",
                        1154 to "Viasport Pakken",
                        1214 to "Sport",
                        1404 to "HBO",
                        1212 to "Entertainment"
                ),

                Domain.SE to mapOf(
                        1238 to "Entertainment",
                        1460 to "Viasat Film",
                        1067 to "C More Film",
                        1136 to "C More Sport",
                        1245 to "Viasat Sport SE",
                        1404 to "HBO"
                ),

                Domain.DK to mapOf(
                        1454 to "Entertainment",
                        1460 to "Viasat Film",
                        1455 to "Sport",
                        1404 to "HBO",
                        1067 to "C More"
                ),

                Domain.FI to mapOf(
                        1404 to "HBO",
                        1238 to "Perche HD",
                        1067 to "C More Film",
                        1460 to "Viasat Film",
                        1154 to "Viasat Urheilu ja Viaplay Sport"
                )
        )
    }

    /**
     * A BehaviorSubject replays its latest value, so a subscriber that arrives after a resource
     * update still receives that update's result.
     */
    private val resourceUpdateSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Maps an event name to the start time in milliseconds set by startTrackingTime. The next
     * sendEvent with the same name consumes and removes the entry.
     */
    private val timingTable: MutableMap<String, Long> = mutableMapOf()

    init {
        // Session creation registers the resources listener, so a controller built with
        // initializeSDK = false never emits on resourceUpdateSubject unless createSwrveSession or
        // identifyAnonymous is called.
        if (initializeSDK) createSwrveSession()
    }

    override fun sendEvent(
        eventName: String?,
        payload: Map<String, Any?>,
        superProperties: Map<String, Any?>,
        incrementPeopleProperty: Set<Pair<String, Double>>,
        appendPeopleProperty: Set<Pair<String, Any?>>,
        unionPeopleProperty: Set<Pair<String, List<Any?>>>,
        setPeopleProperty: Set<Pair<String, Any?>>
    ) {
        // When disabled, nothing happens: no timing, no attribute changes and no event.
        if (swrveInteractionEnabled().not()) return

        // Example: tracking starts at 10_000 ms and the event is sent at 12_500 ms, so duration =
        // 2_500 / 1000 = 2. The entry is removed, so a repeat of the same event carries no
        // duration.
        if (timingTable.containsKey(eventName)) {
            val currentTimeMillis = System.currentTimeMillis()
            val startTime = timingTable[eventName] ?: 0
            val durationOfOperation = (currentTimeMillis - startTime) / MILIS_IN_SEC
            timingTable.remove(eventName)
            (payload as MutableMap<String, Any?>)[DURATION_PROP] = durationOfOperation
        }

        //Converting payload
        val initPayload = payload.toMutableMap()
        // Adding platform information
        initPayload["Platform"] = "Android"

        // Null values are dropped before conversion, so they never reach Swrve as the text "null".
        val payloadWithoutNulls = initPayload.filter { it.value != null }

        // Swrve events take string values, so numbers and booleans are sent as their toString
        // form, e.g. a duration of 2 becomes "2".
        val stringPayload = payloadWithoutNulls.map { it.key to it.value.toString() }.toMap()

        // Only adding or changing an attribute sets this flag. Removing kids_mode_enabled by
        // itself is not pushed until the next update.
        var shouldUpdateAttributes = false

        // Only a Boolean true counts. A missing key, the string "true" or any other type reads as
        // false.
        val isKidsModeEnabled = superProperties["kids_mode_enabled"] as? Boolean == true

        // The attribute is only ever set to "true" here; turning kids mode off removes it.
        if (isKidsModeEnabled) {
            attributes["kids_mode_enabled"] = isKidsModeEnabled.toString()
            shouldUpdateAttributes = true
        } else if (superProperties.containsKey("kids_mode_enabled")) attributes.remove("kids_mode_enabled")

        // The is-String check lets the cast in the next branch succeed. Values of other types
        // leave product_category unchanged.
        val hasProductCategory = superProperties.containsKey("Product Category") && superProperties["Product Category"] is String

        if (hasProductCategory) {
            attributes["product_category"] = superProperties["Product Category"] as String
            shouldUpdateAttributes = true
        }

        // Attributes are pushed before the event itself is sent, so the event is recorded against
        // the updated user state.
        if (shouldUpdateAttributes) { updateUserWithAttributes() }

        // Kids Mode and ignored events are not sent to Swrve.
        if (eventName == "Kids Mode" || eventName == "Ignored event") return
        // This is reached only for events other than "Kids Mode" and "Ignored event". Those two
        // can still update attributes above.
        SwrveSDK.event(eventName, stringPayload)
    }

    override fun clearSuperProperties() { }

    override fun initSuperProperties() {}

    /**
     * A null settings value clears the monitoring entry, which later makes identify set enabled to
     * false.
     */
    override fun setGatewaySettings(settings: GatewaySettings?) {
        this.userMonitoring = settings?.getMonitoringBySystemName("SWRVE")
    }

    /**
     * This updates the attribute map only. The new privacy preference is sent with the next
     * updateUserWithAttributes call.
     */
    override fun setConsents(consents: List<GatewayUserConsent>?) {
        this.consents = consents
        setConsentsAttribute(consents)
    }

    /**
     * Order matters: attributes are set first, then queued events are flushed and campaigns and
     * resources refreshed, so the refresh sees the new attributes.
     */
    private fun updateUserWithAttributes() {
        SwrveSDK.userUpdate(this.attributes)
        SwrveSDK.sendQueuedEvents()
        SwrveSDK.refreshCampaignsAndResources()
    }

    /**
     * Reads the controller from the application object, not the constructor field, and requires
     * all three conditions.
     */
    private fun swrveInteractionEnabled(): Boolean {
        val appConfigController = application.appConfigController

        val swrveEnabled = appConfigController.isSwrveMonitoringEnabled &&
                applicationSharedData.isAnnonymousUser.not() &&
                enabled

        return swrveEnabled

    }

    /**
     * Every event in the set gets the same start time. Starting an event again overwrites its
     * earlier start.
     */
    override fun startTrackingTime(timeEvents: Set<String>) {
        val currentTimeMillis = System.currentTimeMillis()
        for (event in timeEvents) {
            timingTable[event] = currentTimeMillis
        }
    }

    override fun enableAnalytics() {
        enabled = true
    }

    override fun disableAnalytics() {
        enabled = false
    }

    override fun identify() {
        identify(userMonitoring?.userId, consents)
    }

    /**
     * Must run after createSwrveSession, because overrideListeners reads the SDK instance.
     */
    fun initialize() {
        overrideListeners()
    }

    /**
     * Settings are stored first so that userMonitoring, and with it the user id and enabled flag,
     * are current when identify runs.
     */
    fun identifyNewLogin(settings: GatewaySettings?, consents: List<GatewayUserConsent>?) {
        setGatewaySettings(settings)
        setConsents(consents)
        identify(userMonitoring?.userId, consents)
    }

    fun identifyAnonymous() {
        createSwrveSession()
    }

    /**
     * The resources listener is registered even when createInstance throws
     * IllegalArgumentException, because that call comes after the try/catch.
     */
    fun createSwrveSession() {
        val config = SwrveConfig()
        try {
            config.selectedStack = SwrveStack.EU
            // API 23 and above use the theme-aware getColor overload. Older versions fall back to
            // the single-argument form.
            val textButtonColor = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                application.resources.getColor(R.color.swrve_text_button_color, null)
            } else {
                application.resources.getColor(R.color.swrve_text_button_color)
            }
            // The accent color is passed as Integer.toHexString of the ARGB int, e.g. 0xFF112233
            // becomes "ff112233", alpha included.
            config.notificationConfig = SwrveNotificationConfig.Builder(R.drawable.ic_notification_allente, R.drawable.ic_notification_allente, getNotificationChannel())
                    .activityClass(SplashScreenActivity::class.java)
                    .accentColorHex(Integer.toHexString(textButtonColor))
                    .build()
            SwrveSDK.createInstance(application, 0, "SWRVE_API_KEY", config)
        } catch (e: IllegalArgumentException) {
            Timber.e("$SWRVE_LOG_TAG Could not initialize the Swrve SDK")
        }

        // On each update, in this order: the in-app config is rebuilt, hidden lists are refreshed,
        // switches are applied, and RES_INITIATED or RES_NOT_INITIATED is emitted depending on
        // whether app_config_android_cd was present.
        SwrveSDK.setResourcesListener(object : SwrveResourcesListener {
            override fun onResourcesUpdated() {
                configUpdate(config)
                updateHiddenMediaLists()
                resourceUpdateSubject.onNext(
                        if (updateSwitches())
                            RES_INITIATED
                        else
                            RES_NOT_INITIATED
                )
            }
        })
    }

    /**
     * If the config resource is already cached, it is applied at once and RES_NOT_INITIATED is
     * emitted, so no relaunch happens. Otherwise the caller waits for the listener, and a
     * RES_INITIATED value relaunches the app so the new switches take effect.
     */
    fun getResourceInitializeObservable(activity: BaseActivity, programsDownloadManager: ProgramsDownloadManager): Observable<Int> {
        // If the resources are already available, we don't have to wait for them to load
        if (SwrveSDK.getResourceManager()?.getResource("app_config_android_cd") != null) {
            updateHiddenMediaLists()
            updateSwitches()
            return Observable.just(RES_NOT_INITIATED)
        }

        return resourceUpdateSubject.asObservable()
            .doOnNext {
                if (it != null && it == RES_INITIATED) {
                    AppStateHelper.relaunchApp(activity, programsDownloadManager)
                }
            }
    }

    /**
     * Only sets the in-app message config when app_config_android_cd exists. The transparency
     * attribute defaults to FULL_TRANSPARENCY when absent.
     */
    private fun configUpdate(config: SwrveConfig) {
        val resource = SwrveSDK.getResourceManager()?.getResource("app_config_android_cd")
        if (resource != null) {
            val swrveInAppMessageConfig = SwrveInAppMessageConfig.Builder()
                    .defaultBackgroundColor(Color.argb(
                            (BASE_VALUE - resource.getAttributeAsFloat(INNAPP_TRANSPARENCY_KEY, FULL_TRANSPARENCY) * TO_UNIT_COEF).toInt(), 0, 0, 0))
                    .build()
            config.inAppMessageConfig = swrveInAppMessageConfig;
        }
    }

    /**
     * On API 26 and above, the channel is registered with NotificationManager when that service is
     * available and is returned either way. Older versions return null.
     */
    private fun getNotificationChannel(): NotificationChannel? {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT)

            if (application.getSystemService(Context.NOTIFICATION_SERVICE) != null) {
                val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
            }
            return notificationChannel
        } else {
            return null
        }
    }


    // Wraps the SDK's own listeners so that messages and conversations are only shown while the app is in the foreground.
    private fun overrideListeners() {
        // The SDK's existing listeners are read by reflection before being replaced, so each
        // wrapper can delegate to them. If none was set, a foreground message is dropped.
        val swrve = SwrveSDK.getInstance()
        if (swrve is SwrveBase<*, *>) {
            // getDeclaredField finds only fields declared on that exact class, so the field lookup
            // uses the implementation class name and not the runtime type of swrve.
            val classId = Class.forName(SWRVE_IMP_CLASS_NAME)

            val messageListenerFeild = classId.getDeclaredField(MESSAGE_LISTENER_FIELD)
            messageListenerFeild.isAccessible = true
            val originalMessageListener = messageListenerFeild.get(swrve) as SwrveMessageListener?

            swrve.setMessageListener(object : SwrveMessageListener {
                override fun onMessage(message: SwrveMessage?) {
                    if (SytaFenGoApplication.isAppInForeground().not()) return
                    originalMessageListener?.onMessage(message)
                }

                override fun onMessage(message: SwrveMessage?, properties: Map<String, String>?) {
                    if (SytaFenGoApplication.isAppInForeground().not()) return
                    originalMessageListener?.onMessage(message, properties)
                }
            })

            val conversationListenerFeild = classId.getDeclaredField(CONVERSATION_LISTENER_FIELD)
            conversationListenerFeild.isAccessible = true
            val originalConversationListener = conversationListenerFeild.get(swrve) as SwrveConversationListener?


            swrve.setConversationListener(object : SwrveConversationListener {
                override fun onMessage(conversation: SwrveConversation?) {
                    if (SytaFenGoApplication.isAppInForeground().not()) return
                    originalConversationListener?.onMessage(conversation)
                }
            })
        }
    }


    /**
     * A null id is never hidden.
     */
    fun shouldBeHidden(id: Int?): Boolean {
        return id != null && hiddenMediaLists.contains(id)
    }

    fun updateHiddenMediaLists() {
        val hiddenContentListAttribute = getHiddenMedialistAttibute()

        // The list is rebuilt from the current attribute on every update; entries that are not
        // integers are skipped, e.g. "12, 34,x" adds 12 and 34.
        hiddenMediaLists.clear()
        hiddenMediaLists
            .addAll(hiddenContentListAttribute
                ?.split(HIDDEN_MEDIALISTS_SEPARATOR)
                ?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList())
    }

    /**
     * Returns null when there is no resource manager, no cd_content_curation resource or no
     * hidden_medialists attribute, which leaves the hidden list empty.
     */
    open fun getHiddenMedialistAttibute(): String? {
        return SwrveSDK.getResourceManager()
            ?.getResource("cd_content_curation")
            ?.getAttributeAsString(HIDDEN_MEDIALISTS, null)
    }

    /**
     * Remote values are reset before the loop. Then each attribute key that names a known feature
     * not set by the user is written, with the switch's current value as the fallback string.
     */
    private  fun updateSwitches(): Boolean {
        if (SwrveSDK.getResourceManager()?.getResource("app_config_android_cd") == null) return false

        val resource = SwrveSDK.getResourceManager().getResource("app_config_android_cd")

        application.appConfigController.resetRemotes()

        resource.attributeKeys.filter {
                    application.appConfigController.containsFeature(it) &&
                    application.appConfigController.isSetByUser(it).not()
        }.forEach {
            if (it != null) {
                application.appConfigController.setRemoteValue(it, resource.getAttributeAsString(it, application.appConfigController.getSwitchValue(it).toString()))
            }
        }

        return true
    }

    /**
     * Null consents leave any previous privacy_preference unchanged. Accepted consents are mapped
     * and joined, e.g. marketing and surveys give "marketing,surveys".
     */
    private fun setConsentsAttribute(consents: List<GatewayUserConsent>?) {
        consents?.let {
            val shortForm = ConsentsController.getAcceptedPrivacyConsents(
                    ConsentsController.convertToShortForm(consents)
            )

            val activeConsents = shortForm.joinToString(CONSENTS_SEPARATOR) { CONSENT_MAPPING[it].toString() }

            attributes[PRIVACY_PREFERENCE] = activeConsents
        }
    }

    /**
     * Uses productCategory from the gateway user's MIXPANEL monitoring entry. It falls back to
     * "Guest" when there is no stored user, no such entry or no category.
     */
    private fun getAnalyticsUserType(): String {
        var userType = "Guest"

        applicationSharedData.loadGatewayUser()?.let { userType =
            applicationSharedData.loadGatewayUser().settings.monitoring.firstOrNull {
                it.systemName == "MIXPANEL"
            }?.attributes?.productCategory ?: "Guest" }

        return userType
    }

    /**
     * enabled is set before the monitoring-flag check, so it is updated even when the method
     * returns early. Name attributes are always sent as empty strings.
     */
    private fun identify(householdId: String?, consents: List<GatewayUserConsent>?) {
        enabled = userMonitoring?.isEnabled ?: false

        if (application.appConfigController.isSwrveMonitoringEnabled.not()) return

        attributes[ACCOUNT_STATUS_NAME] = ACCOUNT_STATUS_VALUE_REG
        attributes[FIRST_NAME] = ""
        attributes[LAST_NAME] = ""
        attributes[ACCOUNT_TYPE] = "com.sytafen.account"
        attributes["product_category"] = getAnalyticsUserType()
        attributes[ACCOUNT_COUNTRY] = applicationSharedData.domain.toString()

        // We only add the kids mode attribute if kids mode is enabled
        if (applicationSharedData.adultMode  == AdultMode.KIDS) attributes["kids_mode_enabled"] = true.toString() else attributes.remove("kids_mode_enabled")

        setConsentsAttribute(consents)

        // Software product ids are joined with commas, e.g. ids 3 and 7 give "3,7". No products
        // gives an empty string.
        val subscriptionPackages = application.loginController.softwareProducts?.map { it.id } ?: listOf()
        attributes[SUBSCRIPTION_PACKAGE] = subscriptionPackages.joinToString(PRODUCT_SEPARATOR)
        // Attributes reach Swrve only when identification succeeds. On error they stay in the map
        // until a later push.
        identify(householdId, object : SwrveIdentityResponse {
            override fun onSuccess(status: String, swrveId: String) {
                Timber.e("$SWRVE_LOG_TAG $swrveId: $status")
                updateUserWithAttributes()
            }

            override fun onError(responseCode: Int, errorMessage: String) {
                Timber.e("$SWRVE_LOG_TAG $responseCode: $errorMessage")
            }
        })
    }

    /**
     * Exists so that identification can be replaced through overriding. By default it passes
     * straight through to SwrveSDK.identify.
     */
    open fun identify(userId: String?, identityResponse: SwrveIdentityResponse) {
        SwrveSDK.identify(userId, identityResponse)
    }
}
