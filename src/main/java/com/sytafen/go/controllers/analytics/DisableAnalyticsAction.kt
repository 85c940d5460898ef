/*
 * Reusable function object that calls disableAnalytics on the AnalyticsBase it receives.
 */
package com.sytafen.go.controllers.analytics

object DisableAnalyticsAction : (AnalyticsBase) -> Unit {
    override fun invoke(analytics: AnalyticsBase) = analytics.disableAnalytics()
}
