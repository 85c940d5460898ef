/*
 * Reusable function object that calls initSuperProperties on the AnalyticsBase it receives.
 */
package com.sytafen.go.controllers.analytics

object InitSuperPropertiesAction : (AnalyticsBase) -> Unit {
    override fun invoke(analytics: AnalyticsBase) = analytics.initSuperProperties()
}
