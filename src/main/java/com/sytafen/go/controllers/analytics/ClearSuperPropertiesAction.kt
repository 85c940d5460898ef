/*
 * Reusable function object that calls clearSuperProperties on the AnalyticsBase it receives.
 */
package com.sytafen.go.controllers.analytics

object ClearSuperPropertiesAction : (AnalyticsBase) -> Unit {
    override fun invoke(analytics: AnalyticsBase) = analytics.clearSuperProperties()
}
