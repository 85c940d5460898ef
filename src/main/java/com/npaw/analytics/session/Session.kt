package com.npaw.analytics.session

import android.app.Application
import com.npaw.core.CoreAnalytics
import com.npaw.core.listeners.background.BackgroundDetectionListener
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.sessions.NqsSession
import com.npaw.core.sessions.OnSendRequestListener
import com.npaw.core.util.StringUtil
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.repository.ParamsRepositoryImpl
import com.npaw.shared.core.sessions.Session.State
import com.npaw.shared.extensions.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.Volatile

open class
Session(
    protected val coreAnalytics: CoreAnalytics,
    private val analyticsOptions: AnalyticsOptions,
    private val application: Application,
    private val eventConsumer: EventConsumer,
    private val httpMethod: HttpMethod,
) {

    // Every session assigned here is tracked in stillAliveSessions so destroy() can reach it. The
    // initial null is set directly and does not run this setter.
    internal var activeSession: NqsSession? = null
        set(value) {
            synchronized(stillAliveSessions) {
                // Update stillAliveSessions with the new active session and remove old destroyed sessions from it
                // Condition uses a flag + stillAliveSessions.add to prevent multi-thread issues
                // Creating List.contains(session) in a foreach would call the potentially slow session.isDestroyed()
                var newStillAliveSessionsContainsValue = false
                val iterator = stillAliveSessions.iterator()

                while (iterator.hasNext()) {
                    val session = iterator.next()

                    if (session == value) {
                        newStillAliveSessionsContainsValue = true
                    }

                    if (session.isDestroyed) {
                        iterator.remove()
                    }
                }

                if (!newStillAliveSessionsContainsValue) {
                    stillAliveSessions.add(value)
                }
            }
            // The backing field is written only after the tracking list has been updated under its
            // lock.
            field = value
        }

    @Volatile
    var isDestroyed = false
        private set

    @Volatile
    var isDestroying = false
        private set

    private val arrayOnSendRequestListener: MutableList<OnSendRequestListener> =
        Collections.synchronizedList(ArrayList())
    private val arrayOnSessionExpiredListener: MutableList<OnSessionExpiredListener> =
        Collections.synchronizedList(ArrayList())

    val sessionParams: SessionParams by lazy {
        SessionParams(
            analyticsOptions = analyticsOptions, context = application.applicationContext
        )
    }

    /**
     * Listens to session when it is expired
     */
    private val sessionListener: ((State, State) -> Unit) by lazy {
        { oldState, newState ->
            if (newState == State.EXPIRED) {
                com.npaw.analytics.utils.Log.getAnalytics(Log).verbose("Session ${activeSession?.config?.token} has expired.")
                for (sessionExpiredListener in synchronized(arrayOnSessionExpiredListener) { arrayOnSessionExpiredListener.toList() }) {
                    sessionExpiredListener.onSessionExpired()
                }
            }
        }
    }

    /**
     * Saves still alive sessions in a list to make sure
     * they will be destroyed before clearing classes
     */
    private val stillAliveSessions by lazy {
        Collections.synchronizedList(ArrayList<NqsSession>())
    }

    private val isSessionStarted : AtomicBoolean = AtomicBoolean(false)

    private val backgroundDetectionListener = object : BackgroundDetectionListener {
        override fun onEnterBackground() {
            // Beats stop in the background only for a started session and only when
            // isAutoDetectBackground is on.
            if (isStarted() && analyticsOptions.isAutoDetectBackground) {
                activeSession?.stopBeats()
            }
        }

        override fun onEnterForeground() {
            if (isStarted() && analyticsOptions.isAutoDetectBackground) {
                // An expired session is replaced. Otherwise beats resume on the current one.
                val recovered = recoverSession()
                if (!recovered) {
                    activeSession?.startBeats()
                }
            }
        }
    }

    // Errors thrown while destroying are logged here rather than propagated to the caller.
    private val destroyScope: CoroutineScope = CoroutineScope(Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
        Log.core.error("Error destroying Session: $throwable")
    })

    init {
        // Removed again in destroy(), so a destroyed Session receives no background or foreground
        // callbacks.
        coreAnalytics.addBackgroundDetectionListener(backgroundDetectionListener)
    }

    // Public methods
    /**
     * Sends event
     * @param name name of the event
     * @param extraParams extra parameters of the event
     */
    @JvmOverloads
    open fun event(
        name: String? = null,
        extraParams: MutableMap<String, String>? = hashMapOf()
    ) {
        // A caller-supplied map is changed in place when a name is given. A null map is replaced
        // with an empty one.
        val params = extraParams ?: mutableMapOf()
        if (name != null) {
            params["name"] = name
        }
        // Does nothing before start(), while activeSession is still null.
        activeSession?.execute("infinity/session/event", params)
    }

    /**
     * Launches session, this call is required for the session to be started
     * @param extraParams added to "start" service call
     */
    @JvmOverloads
    open fun start(extraParams: Map<String, String>? = hashMapOf()) {
        // getAndSet(true) means repeated or concurrent calls create only one session until stop()
        // resets the flag.
        if (!isSessionStarted.getAndSet(true)) {
            val params: Map<String, String> = extraParams ?: mutableMapOf()
            // Must run before execute and startBeats, which act on the newly assigned
            // activeSession.
            createNewSession()
            activeSession?.execute("infinity/session/start", params)
            activeSession?.startBeats()
        }
    }

    /**
     * Ends session
     * @param extraParams added to "stop" service call
     */
    @JvmOverloads
    open fun stop(extraParams: Map<String, String>? = mutableMapOf()) {
        val stopSessionParams : Map<String, String> = extraParams ?: mutableMapOf()
        // getAndSet(false) lets only one caller stop a started session. Calling it again, or
        // before start(), does nothing.
        if (isSessionStarted.getAndSet(false)) {
            activeSession?.let { session ->
                if (session.isExpired) {
                    session.destroy()
                    return
                }

                session.updateState(State.WILL_STOP)
                CoroutineScope(Dispatchers.Default).launch {
                    // A non-positive appSessionStopTimeout falls back to 3000 ms. The wait runs in
                    // its own scope, so cancelling destroyScope does not cut it short.
                    withTimeoutOrNull(
                        timeMillis = analyticsOptions.appSessionStopTimeout.takeIf { timeoutMs ->
                            timeoutMs > 0
                        } ?: 3000L
                    ) {
                        // Polls every 5 ms so the stop call waits for the session's children, but
                        // gives up early once destroy() has set isDestroying, or when the timeout
                        // ends.
                        while (!session.areAllChildrenDone() && !isDestroying) {
                            // Loop until all children are done, destroying or a timeout is reached
                            delay(5)
                        }
                    }

                    // Success and failure share one callback, so the session is destroyed and
                    // marked STOPPED whatever the stop call returns.
                    val executeCallback: () -> Unit = {
                        session.destroy()
                        session.updateState(State.STOPPED)
                    }

                    session.stopBeats()
                    session.execute(
                        service = "infinity/session/stop",
                        params = stopSessionParams,
                        onFailure = executeCallback,
                        onSuccess = executeCallback
                    )
                }

            }
        }
    }

    /**
     * Removes all on send request listeners from the list
     */
    private fun clearOnSendRequestListener() {
        arrayOnSendRequestListener.clear()
    }

    /**
     * Removes all on session expired listeners from the list
     */
    private fun clearOnSessionExpiredListener() {
        arrayOnSessionExpiredListener.clear()
    }

    /**
     * Creates a new session and assigns to activeSession
     */
    private fun createNewSession() {
        val params =
            ParamsRepositoryImpl(
                provider = SessionParamsProvider(
                    analyticsOptions,
                    coreAnalytics,
                    this@Session
                ),
                log = com.npaw.analytics.utils.Log.getAnalytics(Log),
                util = StringUtil
            )

        activeSession = NqsSession(
            eventConsumer = eventConsumer,
            httpMethod = httpMethod,
            coreAnalytics = coreAnalytics,
            params = params,
            arrayOnSendRequestListener = arrayOnSendRequestListener,
            session = coreAnalytics.generateNewSession()
        )

        // Hooks expiry notifications to each new session, so the expired-listeners fire for
        // whichever session is active.
        activeSession?.addStateListener(sessionListener)
    }

    private fun recoverSession(): Boolean {
        // True only when there is an active session and it has expired.
        val sessionExists = activeSession?.isExpired == true

        if (sessionExists) {
            activeSession?.destroy()
            // The flag must be reset first, or start() would see the session as already started
            // and skip creating a new one.
            isSessionStarted.set(false)
            start()
        }

        // True means start() has already started beats on the replacement session, so the caller
        // must not start them again.
        return sessionExists
    }

    /**
     * Adds a listener to the arrayOnSendRequestListener list
     * @param onSendRequestListener listener to add
     */
    fun addOnSendRequestListener(onSendRequestListener: OnSendRequestListener) {
        // To make sure a same listener won't added multiple times
        if (!arrayOnSendRequestListener.contains(onSendRequestListener)) {
            arrayOnSendRequestListener.add(onSendRequestListener)
        }
    }

    /**
     * Adds a listener to the arrayOnSessionExpiredListener list
     * @param onSessionExpiredListener listener to add
     */
    fun addOnSessionExpiredListener(onSessionExpiredListener: OnSessionExpiredListener) {
        // To make sure a same listener won't added multiple times
        if (!arrayOnSessionExpiredListener.contains(onSessionExpiredListener)) {
            arrayOnSessionExpiredListener.add(onSessionExpiredListener)
        }
    }

    /**
     * Destroys session safely and removes all listeners from the list and clears list
     */
    fun destroy() {
        // Makes repeated destroy() calls do nothing after the first has begun.
        if (isDestroying || isDestroyed) return

        // Set before stop() so the child-wait loop in stop() exits early instead of running until
        // its timeout.
        isDestroying = true

        com.npaw.analytics.utils.Log.getAnalytics(Log).warn("Session instance destroyed through destroy()")

        stop()
        coreAnalytics.removeBackgroundDetectionListener(backgroundDetectionListener)

        destroyScope.launch {
            try {
                withTimeout(1000) {
                    // Iterating a synchronizedList needs the list's own lock. This polls every 50
                    // ms for up to 1000 ms.
                    while (synchronized(stillAliveSessions) { stillAliveSessions.any { !it.isDestroyed } }) {
                        delay(50)
                    }
                }
            } catch (te: TimeoutCancellationException) {
                com.npaw.analytics.utils.Log.getAnalytics(Log).error("Timeout while waiting for Session to be destroyed. Destroyed Session only.")
            }

            // If even when timed out we want to make sure all sessions are destroyed
            synchronized(stillAliveSessions) {
                // Runs even after the timeout, so every tracked session ends up destroyed before
                // isDestroyed is set and the list is cleared.
                stillAliveSessions.forEach {
                    it.destroy()
                }
                isDestroyed = true

                stillAliveSessions.clear()
            }
        }.invokeOnCompletion {
            clearOnSendRequestListener()
            clearOnSessionExpiredListener()
            try {
                destroyScope.cancel("Session instance destroyed through destroy()")
            } catch (e: Exception) {}
        }
    }

    /**
     * Returns whether session is expired
     * @return whether session is expired
     */
    fun isExpired(): Boolean {
        // False when the session has not been started, even if an old activeSession has expired.
        return isSessionStarted.get() && activeSession != null && activeSession?.isExpired == true
    }

    /**
     * Returns whether session is started
     * @return whether session is started
     */
    fun isStarted(): Boolean {
        return isSessionStarted.get()
    }

    /**
     * Removes a listener from the arrayOnSendRequestListener list
     * @param onSendRequestListener listener to remove
     */
    fun removeOnSendRequestListener(onSendRequestListener: OnSendRequestListener) {
        arrayOnSendRequestListener.remove(onSendRequestListener)
    }

    /**
     * Removes a listener from the arrayOnSessionExpiredListener list
     * @param onSessionExpiredListener listener to remove
     */
    fun removeOnSessionExpiredListener(onSessionExpiredListener: OnSessionExpiredListener) {
        arrayOnSessionExpiredListener.remove(onSessionExpiredListener)
    }
}
