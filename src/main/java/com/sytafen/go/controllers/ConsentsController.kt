/*
 * Reduces each user consent to a definite yes or no: YES stays yes, UNKNOWN counts as yes only for
 * opt-out consents, and any other value is no. shouldBeChecked and getCrispState apply this one
 * rule as a Boolean and as a value, convertToShortForm applies it across a list, and
 * getAcceptedPrivacyConsents reads back which known privacy consents ended up YES.
 */
package com.sytafen.go.controllers

import com.sytafen.go.data.model.GatewayConsentShort
import com.sytafen.go.data.model.GatewayConsentValue
import com.sytafen.go.data.model.GatewayUserConsent

object ConsentsController {
    @JvmStatic
    fun shouldBeChecked(gatewayUserConsent: GatewayUserConsent)
            = when (gatewayUserConsent.currentValue) {
        GatewayConsentValue.YES -> true
        GatewayConsentValue.UNKNOWN -> if(gatewayUserConsent.isOptOutConsent) true else false
        else -> false
    }

    @JvmStatic
    fun getCrispState(gatewayUserConsent: GatewayUserConsent)
            = when (gatewayUserConsent.currentValue) {
        GatewayConsentValue.YES -> GatewayConsentValue.YES
        GatewayConsentValue.UNKNOWN -> if(gatewayUserConsent.isOptOutConsent) GatewayConsentValue.YES else GatewayConsentValue.NO
        else -> GatewayConsentValue.NO
    }

    @JvmStatic
    fun valueFromCheck(checked: Boolean) = if(checked) GatewayConsentValue.YES else GatewayConsentValue.NO

    @JvmStatic
    fun convertToShortForm(consents: List<GatewayUserConsent>): List<GatewayConsentShort> {
        return consents.map { GatewayConsentShort(it.consentId, getCrispState(it))}.toList()
    }

    @JvmStatic
    fun getAcceptedPrivacyConsents(allConsents: List<GatewayConsentShort>): List<GatewayUserConsent.PrivacyConsents>
            = GatewayUserConsent.PrivacyConsents.values().filter {
        // The result follows PrivacyConsents declaration order and holds each constant at most
        // once, however many YES entries share its name, since a constant's toString is matched
        // against consentId.
        allConsents.filter { GatewayConsentValue.YES == it.value }
                .firstOrNull { c ->  it.toString() == c.consentId } != null
    }.toList()

}
