/*
 * Holds non-null gateway settings and passes them to setGatewaySettings when invoked with an
 * AnalyticsBase.
 */
package com.sytafen.go.controllers.analytics

import com.sytafen.go.data.model.GatewaySettings

class SetGatewaySettingsAction(
        private val settings: GatewaySettings) : (AnalyticsBase) -> Unit {
    override fun invoke(analytics: AnalyticsBase) = analytics.setGatewaySettings(settings)

}
