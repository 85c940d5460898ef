/*
 * Holds a non-null consent list and passes it to setConsents when invoked.
 */
package com.sytafen.go.controllers.analytics

import com.sytafen.go.data.model.GatewayUserConsent

class SetConsentsAction(
        private val consents: List<GatewayUserConsent>) : (AnalyticsBase) -> Unit {
    override fun invoke(analytics: AnalyticsBase) = analytics.setConsents(consents)
}
