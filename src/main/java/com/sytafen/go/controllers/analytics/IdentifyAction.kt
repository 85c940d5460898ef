/*
 * Reusable function object that calls identify on the AnalyticsBase it receives.
 */
package com.sytafen.go.controllers.analytics

object IdentifyAction : (AnalyticsBase) -> Unit {
    override fun invoke(analytics: AnalyticsBase) = analytics.identify()
}
