/*
 * Declares the analytics operations a backend implements: super properties, events with
 * people-property updates, identification, timed events, gateway settings, consents and an on/off
 * switch.
 */
package com.sytafen.go.controllers.analytics

import com.sytafen.go.data.model.GatewaySettings
import com.sytafen.go.data.model.GatewayUserConsent

interface AnalyticsBase {

    fun initSuperProperties()
    fun clearSuperProperties()

    @JvmSuppressWildcards
    fun sendEvent(
            eventName: String?,
            payload: Map<String, Any?> = linkedMapOf(),
            superProperties: Map<String, Any?> = linkedMapOf(),
            incrementPeopleProperty: Set<Pair<String, Double>> = linkedSetOf(),
            appendPeopleProperty: Set<Pair<String, Any?>> = linkedSetOf(),
            unionPeopleProperty: Set<Pair<String, List<Any?>>> = linkedSetOf(),
            setPeopleProperty: Set<Pair<String, Any?>> = linkedSetOf())

    fun identify()

    fun startTrackingTime(timeEvents: Set<String>)

    fun setGatewaySettings(settings: GatewaySettings?)

    fun enableAnalytics()

    fun disableAnalytics()

    fun setConsents(consents: List<GatewayUserConsent>?)
}
