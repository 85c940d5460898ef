/*
 * Wraps a Session so that each read of its state, active flag or expired flag first has an
 * ExpirationManager check expiry. The idle timeout is the configured session time in seconds, or
 * 120 seconds by default, and sessions have a 48-hour maximum duration. Sent requests are passed
 * to the same manager.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

open class AppSession (rootSession: CoreSession) : Session(rootSession.config, rootSession) {

    companion object {
        private const val DEFAULT_SESSION_TIMEOUT_MS = 120_000L
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 172_800_000L // 48 hours
    }

    // Nullable because the superclass constructor may query the state before this field is set
    private val expirationManager: ExpirationManager? = ExpirationManager(this, getSessionTimeoutMs(), DEFAULT_MAX_DURATION_SESSION_MS)

    private fun getSessionTimeoutMs(): Long {
        val timeoutSeconds = config.sessionTime
        // A value of zero or less counts as unset. For example, 30 gives 30000 ms and 0 gives
        // 120000 ms.
        return if (timeoutSeconds > 0) timeoutSeconds * 1000L else DEFAULT_SESSION_TIMEOUT_MS
    }

    override fun getState(): State {
        // The timeout is read from config again on every check, so a changed sessionTime applies
        // from the next read.
        expirationManager?.checkExpiration(getSessionTimeoutMs())
        return currentState
    }

    override val isActive: Boolean
        get() {
            expirationManager?.checkExpiration(getSessionTimeoutMs())
            return super.isActive
        }

    override val isExpired: Boolean
        get() {
            expirationManager?.checkExpiration(getSessionTimeoutMs())
            return super.isExpired
        }

    override fun onRequestSent() {
        expirationManager?.onRequestSent()
    }
}
