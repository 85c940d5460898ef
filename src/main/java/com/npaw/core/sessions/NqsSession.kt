/*
 * Queues analytics requests for one session and sends them one at a time from a background
 * coroutine, and sends periodic beats from a timer. `execute` builds each request's params from a
 * per-event field list and trims `sessionMetrics` down to the values that changed. It then
 * notifies the send listeners and adds the request to the queue. The loop in `requestJob` takes
 * each request and hands it to `coreAnalytics.pushData`, holding it back while its session is
 * still in INIT. Beats skip the queue and go straight to `pushData`. `destroy` stops the beats,
 * cancels the loop and adds a sentinel to the queue, then waits up to a second for the loop to
 * finish before marking the session destroyed.
 */
package com.npaw.core.sessions

import android.os.SystemClock
import com.newrelic.agent.android.instrumentation.Instrumented
import com.npaw.core.CoreAnalytics
import com.npaw.core.util.Timer
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.repository.ParamsRepository
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps a `CoreSession` and passes its config and the session itself to the `Session` superclass.
 * Timer ticks arrive through `onTimerEvent`, and each one sends a beat.
 */
@Instrumented
class NqsSession(
    private val eventConsumer: EventConsumer,
    private val httpMethod: HttpMethod,
    private val coreAnalytics: CoreAnalytics,
    private val paramsRepository: ParamsRepository,
    private val arraySendListeners: List<OnSendRequestListener>,
    internal val session: CoreSession
) : Session(session.config, session), Timer.TimerEventListener {

    /**
     * Read by the state listener when the state becomes READY, so beats resume only if they were
     * running. `startBeats` sets it true and `stopBeats` sets it false.
     */
    @Volatile
    var beatsRunning: Boolean = false
    /**
     * Set once an "infinity/session/start" request is queued, not when it is sent. `forceSendBeat`
     * does nothing until then.
     */
    private var startSent = false
    var timer: Timer? = null
    /**
     * A value of 0 means no beat baseline exists yet. `startBeats` seeds it, and `executeBeats`
     * measures `diffTime` from it.
     */
    private var lastSentElapsedRealtime: Long = 0L
    /**
     * Holds the last full set of numeric metrics, so later calls can send only the values that
     * changed. It is created lazily by `lastSessionMetrics`.
     */
    @Volatile private var cachedSessionMetrics: MutableMap<String, Any>? = null

    /**
     * Built with the timeout computed at construction. Each expiration check afterwards passes the
     * current `sessionTimeoutMs` again.
     */
    private val expirationManager =
            ExpirationManager(this, sessionTimeoutMs, DEFAULT_MAX_DURATION_SESSION_MS)

    /**
     * Lazy so that adding and removing the listener use the same lambda instance. EXPIRED is
     * passed on to the wrapped session, and STOPPED unregisters the listener.
     */
    private val listener: (oldState: State, newState: State) -> Unit by lazy {
        { oldState: State, newState: State ->
            if (newState == State.READY) {
                if (beatsRunning) startBeats()
            } else if (newState == State.EXPIRED) {
                this.session.updateState(State.EXPIRED)
            } else if (newState == State.STOPPED) {
                removeListener()
            }
        }
    }

    /**
     * Runs before the properties declared below it are initialized.
     */
    init {
        addStateListener(listener)
        coreAnalytics.registerCommonVariable(
                "appAnalytics",
                "appSession",
                this
        )
    }

    /**
     * A blocking deque, so `take` blocks its thread until an item arrives, and `putFirst` can push
     * a request back to the front.
     */
    private val requestQueue = LinkedBlockingDeque<SessionRequest>()
    /**
     * The check uses `>`, so the queue can reach 101 items. At size 100 the check fails and the
     * add makes 101, and only the next call is rejected.
     */
    private val REQUEST_QUEUE_LIMIT = 100

    /**
     * Sentinel put on the queue by `destroy`. When the loop takes it, everything still queued is
     * dropped.
     */
    private val DESTROY_SERVICE_REQUEST =
            SessionRequest("DESTROY_SERVICE", HashMap(), this)
    /**
     * Set when the request loop completes, or by `destroy` after its wait ends or times out.
     */
    private val destroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set at the start of `destroy`. Together with `destroyed`, it makes `execute` and
     * `startBeats` return early.
     */
    private val destroying: AtomicBoolean = AtomicBoolean(false)
    /**
     * A scope separate from `coroutineScope`, so the wait in `destroy` still runs after that scope
     * is cancelled.
     */
    private val destroyScope =
            CoroutineScope(
                    Dispatchers.Default +
                            CoroutineExceptionHandler { context, throwable ->
                                Log.core.error("Error destroying NQSAnalyticsService: $throwable")
                            }
            )
    private val exceptionHandler =
            CoroutineExceptionHandler { context, throwable ->
                Log.core.error("NqsSession err: $throwable")
            }

    private val coroutineScope = CoroutineScope(Dispatchers.Default + exceptionHandler)

    /**
     * Starts the single consumer loop at construction. Its completion sets `destroyed`, which the
     * wait in `destroy` polls.
     */
    private val requestJob: DisposableHandle =
            coroutineScope
                    .launch {
                        // After cancellation `isActive` is false, so the loop continues only while
                        // items remain. The sentinel clears the queue, which ends it.
                        while (this.isActive || requestQueue.size > 0) {
                            executeRequest()
                        }
                    }
                    .invokeOnCompletion { destroyed.set(true) }

    /**
     * Returns silently once destroy has begun. Null params become an empty map, and null callbacks
     * become no-ops.
     */
    @JvmOverloads
    fun execute(
            event: String?,
            params: Map<String, String?>? = emptyMap(),
            onSuccessCallback: (() -> Unit)? = {},
            onFailCallback: (() -> Unit)? = {},
            session: Session? = null
    ) {
        if (isDestroying || isDestroyed) return

        val onSuccess = onSuccessCallback ?: {}
        val onFail = onFailCallback ?: {}
        val eventParams = params ?: emptyMap()

        // A null event is logged and dropped, and neither callback runs.
        event ?: run {
            Log.core.warn("`execute` : wrong params, event is null. Ignoring...")
            return
        }

        val neededFields = LinkedList<String>()

        // Events missing from `paramsMap` leave `neededFields` empty.
        paramsMap[event]?.let { neededFields.addAll(it) }

        val sessionParams =
                paramsRepository.getParams(neededFields, eventParams).toMutableMap<String, String?>()

        // Rewrites or removes `sessionMetrics` in `sessionParams` in place.
        processSessionMetricsParams(sessionParams)

        // Listeners hear `willSendRequest` before the limit check. A rejected request therefore
        // triggers the fail callback but never `didSendRequest`.
        arraySendListeners.forEach {
            it.willSendRequest(event = event, params = sessionParams)
        }

        // Holding the lock makes the size check and the add atomic among concurrent callers.
        synchronized(requestQueue) {
            if (requestQueue.size > REQUEST_QUEUE_LIMIT) {
                Log.core.error(
                        "Request queue limit exceeded on NqsSession. Discarded data to ${eventConsumer.name} -> " +
                                " ${event} - ${sessionParams}"
                )
                onFail.invoke()
                return
            }

            // The session defaults to this one. The loop reads its state to decide whether the
            // request must wait.
            requestQueue.add(
                    SessionRequest(
                            service = event,
                            params = sessionParams,
                            session = session ?: this,
                            onSuccessCallback = {
                                arraySendListeners.forEach {
                                    it.didSendRequest(event, sessionParams, true)
                                }
                                onSuccess.invoke()
                            },
                            onFailCallback = {
                                arraySendListeners.forEach {
                                    it.didSendRequest(event, sessionParams, false)
                                }
                                onFail.invoke()
                            }
                    )
            )
        }

        // Reached only when the request was actually queued.
        if (event == "infinity/session/start") {
            startSent = true
        }
    }

    /**
     * `diffTime` is the time in ms since the previous beat or since `startBeats` seeded the
     * baseline. For example, with a baseline of 10000 and a current time of 40000 it sends
     * "30000". The baseline moves forward before any send result is known.
     */
    private fun executeBeats(): MutableMap<String, String?> {
        val newElapsedTime = SystemClock.elapsedRealtime()
        val diffTime = newElapsedTime - lastSentElapsedRealtime
        lastSentElapsedRealtime = newElapsedTime

        val eventParams = mutableMapOf("diffTime" to diffTime.toString())

        val neededFields = LinkedList<String>()

        paramsMap["infinity/session/beat"]?.let { neededFields.addAll(it) }

        val sessionParams =
                paramsRepository.getParams(neededFields, eventParams).toMutableMap<String, String?>()

        processSessionMetricsParams(sessionParams)

        return sessionParams
    }

    /**
     * `take` blocks until a request is available.
     */
    private suspend fun executeRequest() {
        val request = requestQueue.take()

        if (request == DESTROY_SERVICE_REQUEST) {
            requestQueue.clear()
            return
        }

        // It can't be sent while the session is starting
        if (request.session.state == State.INIT && currentEventConsumer == EventConsumer.NQS) {
            // Putting the request back at the front keeps queue order. The loop retries after
            // `init` and a 50 ms pause. This hold happens only for the NQS consumer, so other
            // consumers send while the session is in INIT.
            requestQueue.putFirst(request)
            request.session.init()
            delay(50)
            return
        }

        // Always passes this session, not `request.session`.
        coreAnalytics.pushData(
                eventConsumer = currentEventConsumer,
                service = request.service,
                httpMethod = httpMethod,
                params = request.params,
                session = this,
                onSuccessCallback = request.onSuccessCallback,
                onFailCallback = request.onFailCallback
        )
    }

    /**
     * `isActive()` also runs the expiration check before the beat is built.
     */
    private fun forceSendBeat() {
        if (isDestroying || isDestroyed || !startSent || !isActive()) return

        val beatParams = executeBeats()

        arraySendListeners.forEach {
            it.willSendRequest(event = "infinity/session/beat", params = beatParams)
        }

        coreAnalytics.pushData(
                eventConsumer = currentEventConsumer,
                service = "infinity/session/beat",
                httpMethod = httpMethod,
                params = beatParams,
                session = this,
                onSuccessCallback = {
                    arraySendListeners.forEach {
                        it.didSendRequest("infinity/session/beat", beatParams, true)
                    }
                },
                onFailCallback = {
                    arraySendListeners.forEach {
                        it.didSendRequest("infinity/session/beat", beatParams, false)
                    }
                }
        )
    }

    /**
     * Evaluated on every send, so disabling analytics sends requests that are already queued to
     * BLACK_HOLE.
     */
    private val currentEventConsumer: EventConsumer
        get() =
                if (coreAnalytics.isEnabled()) {
                    eventConsumer
                } else {
                    EventConsumer.BLACK_HOLE
                }

    /**
     * Creates the cache under the instance lock. Callers that already hold the lock re-enter it,
     * since JVM monitors are reentrant.
     */
    private val lastSessionMetrics: MutableMap<String, Any>
        get() = synchronized(this) { cachedSessionMetrics ?: mutableMapOf<String, Any>().also { cachedSessionMetrics  = it } }

    /**
     * Rebuilt on each access. Each key is an event name and each value is the list of fields
     * requested from `paramsRepository`.
     */
    private val paramsMap: Map<String, List<String>>
        get() =
            mapOf(
                    "infinity/session/start" to
                            listOf(
                                    "appName",
                                    "appReleaseVersion",
                                    "contentLanguage",
                                    "connectionType",
                                    "deviceInfo",
                                    "deviceUUID",
                                    "dimensions",
                                    "sessionMetrics",
                                    "ip",
                                    "isp",
                                    "language",
                                    "libVersion",
                                    "navContext",
                                    "obfuscateIp",
                                    "privacyProtocol",
                                    "param1",
                                    "param2",
                                    "param3",
                                    "param4",
                                    "param5",
                                    "param6",
                                    "param7",
                                    "param8",
                                    "param9",
                                    "param10",
                                    "param11",
                                    "param12",
                                    "param13",
                                    "param14",
                                    "param15",
                                    "param16",
                                    "param17",
                                    "param18",
                                    "param19",
                                    "param20",
                                    "referer",
                                    "username",
                                    "profileId",
                                    "userType",
                                    "adsBlocked",
                                    "edid",
                                    "triggeredEvents"
                            ),
                    "infinity/session/event" to
                            listOf("navContext", "triggeredEvents"),
                    "infinity/session/nav" to
                            listOf(
                                    "navContext",
                                    "username",
                                    "profileId",
                                    "triggeredEvents"
                            ),
                    "infinity/session/beat" to listOf("sessionMetrics"),
                    "infinity/session/stop" to
                            listOf(
                                    "sessionMetrics",
                                    "triggeredEvents"
                            )
            )

    /**
     * `sessionTime` is in seconds: 30 gives 30000 ms, and 0 or a negative value gives the 120000
     * ms default.
     */
    private val sessionTimeoutMs: Long
        get() {
            val sessionTime = config.sessionTime
            return if (sessionTime > 0) {
                sessionTime * 1000L
            } else DEFAULT_SESSION_TIMEOUT_MS
        }

    /**
     * Expects JSON shaped like {key:{value:number}}. Entries that are not objects, have no value,
     * or hold a non-number value are dropped.
     */
    private fun processSessionMetricsParams(params: MutableMap<String, String?>) {
        val raw = params["sessionMetrics"] ?: return

        val incoming = mutableMapOf<String, Any>()
        try {
            val root = JSONObject(raw)
            val keys = root.keys()
            while (keys.hasNext()) {
                val metricKey = keys.next()
                val wrapper = root.optJSONObject(metricKey) ?: continue
                val value = wrapper.opt("value") ?: continue
                if (value is Number) {
                    incoming[metricKey] = value
                }
            }
        } catch (e: Exception) {
            // Unparseable metrics are removed from the request rather than sent raw.
            params.remove("sessionMetrics")
            return
        }

        val deltaFiltered = mutableMapOf<String, Any>()

        // Compares each value with the cache, then replaces the cache with the whole incoming set,
        // so keys that are missing now are forgotten. For example, a cache of {a:1,b:2} and
        // incoming {a:1,b:3} sends only b=3.
        synchronized(this) {
            incoming.forEach { (key, value) ->
                if (lastSessionMetrics[key] != value) {
                    deltaFiltered[key] = value
                }
            }

            lastSessionMetrics.clear()
            lastSessionMetrics.putAll(incoming)
        }

        // If nothing changed, the param is left out entirely.
        if (deltaFiltered.isEmpty()) {
            params.remove("sessionMetrics")
            return
        }

        // Rebuilds each entry with only its "value" field.
        val filteredRoot = JSONObject()
        deltaFiltered.forEach { (key, value) ->
            filteredRoot.put(key, JSONObject().put("value", value))
        }

        val finalParam = filteredRoot.toString()
        params["sessionMetrics"] = finalParam
    }

    internal fun removeListener() {
        removeStateListener(listener)
    }

    /**
     * Swallows any exception from `cancel`. A message, when given, is passed together with the
     * cause.
     */
    private fun CoroutineScope.safeCancel(message: String? = null, cause: Throwable? = null) {
        try {
            message?.let { cancel(it, cause) } ?: cancel()
        } catch (_: Exception) {}
    }

    fun destroy() {
        // `getAndSet` lets only the first caller continue, and calls after destruction return at
        // once.
        if (isDestroyed || destroying.getAndSet(true)) return

        stopBeats()
        coroutineScope.safeCancel()
        // Added after cancelling the loop. The loop keeps draining because the queue is not empty.
        requestQueue.put(DESTROY_SERVICE_REQUEST)
        destroyScope
                .launch {
                    try {
                        // Polls every 50 ms for up to 1000 ms until the loop's completion sets
                        // `destroyed`.
                        withTimeout(1000) {
                            while (!isDestroyed) {
                                delay(50)
                            }
                        }
                    } catch (e: TimeoutCancellationException) {
                        // On timeout, cancels the loop again and drops whatever is still queued.
                        coroutineScope.safeCancel()
                        requestQueue.clear()
                    }
                    destroyed.set(true)
                }
                .invokeOnCompletion {
                    try {
                        destroyScope.safeCancel("NqsSession instance destroyed through destroy()")
                    } catch (e: Exception) {}
                }
        // These steps run right away and do not wait for the queue to drain.
        removeListener()
        session.disposed()
        session.updateState(State.STOPPED)
    }

    override fun getState(): State {
        // Checks expiration first, so callers see a current state.
        expirationManager.checkExpiration(sessionTimeoutMs)
        return currentState
    }

    override fun isActive(): Boolean {
        expirationManager.checkExpiration(sessionTimeoutMs)
        return super.isActive()
    }

    val isDestroyed: Boolean
        get() = destroyed.get()

    val isDestroying: Boolean
        get() = destroying.get()

    override fun isExpired(): Boolean {
        expirationManager.checkExpiration(sessionTimeoutMs)
        return super.isExpired()
    }

    override fun onRequestSent() {
        expirationManager.onRequestSent()
    }

    /**
     * Each timer tick sends one beat.
     */
    override fun onTimerEvent(elapsedMillis: Long) {
        forceSendBeat()
    }

    fun startBeats() {
        if (isDestroyed || isDestroying) return

        beatsRunning = true
        // On the first start only the baseline is set. If beats resume more than half an interval
        // after the last beat, one is sent at once: with `beatTimeMS` 30000, a gap of 20000 is
        // over 15000 and triggers a beat.
        if (lastSentElapsedRealtime == 0L) {
            lastSentElapsedRealtime = SystemClock.elapsedRealtime()
        } else if (SystemClock.elapsedRealtime() - lastSentElapsedRealtime > (config.beatTimeMS / 2)
        ) {
            forceSendBeat()
        }

        // Any previous timer is destroyed before the new one starts.
        timer?.destroy()
        timer = Timer(this, config.beatTimeMS).also { it.start() }
    }

    fun stopBeats() {
        // Sends a last beat, then clears the metrics cache so the next beat carries the full
        // metric set.
        forceSendBeat()
        synchronized(this) { lastSessionMetrics.clear() }

        beatsRunning = false
        timer?.destroy()
    }

    companion object {
        /**
         * Used when `sessionTime` is not positive: 120000 ms, which is two minutes.
         */
        private const val DEFAULT_SESSION_TIMEOUT_MS = 120000L
        /**
         * Maximum session duration passed to the expiration manager: 172800000 ms, which is 48
         * hours.
         */
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 172800000L
    }
}
