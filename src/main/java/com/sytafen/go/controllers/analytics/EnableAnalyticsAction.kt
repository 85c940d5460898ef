/*
 * Reusable function object that calls enableAnalytics on the AnalyticsBase it receives.
 */
package com.sytafen.go.controllers.analytics

object EnableAnalyticsAction : (AnalyticsBase) -> Unit {
    override fun invoke(analytics: AnalyticsBase) = analytics.enableAnalytics()
}
