/*
 * Captures every sendEvent argument at construction so the same call can be replayed later against
 * whichever AnalyticsBase is passed to invoke.
 */
package com.sytafen.go.controllers.analytics

/**
 * Unlike the interface, the event name and all values here are non-null and have no defaults, so
 * each argument must be supplied.
 */
class SendEventAction (
        private val eventName: String,
        private val payload: Map<String, Any>,
        private val superProperties: Map<String, Any>,
        private val incrementPeopleProperty: Set<Pair<String, Double>>,
        private val appendPeopleProperty: Set<Pair<String, Any>>,
        private val unionPeopleProperty: Set<Pair<String, List<Any>>>,
        private val setPeopleProperty: Set<Pair<String, Any>>) : (AnalyticsBase) -> Unit {
    override fun invoke(analytics: AnalyticsBase) = analytics.sendEvent(
            eventName,
            payload,
            superProperties,
            incrementPeopleProperty,
            appendPeopleProperty,
            unionPeopleProperty,
            setPeopleProperty)
}
