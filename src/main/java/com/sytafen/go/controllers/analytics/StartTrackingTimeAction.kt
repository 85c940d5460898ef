/*
 * Holds a set of event names and passes it to startTrackingTime when invoked.
 */
package com.sytafen.go.controllers.analytics

class StartTrackingTimeAction(
        private val timeEvents: Set<String>) : (AnalyticsBase) -> Unit {
    override fun invoke(analytics: AnalyticsBase) = analytics.startTrackingTime(timeEvents)

}
