/*
 * Groups an entitlement type, an id and a negation flag into one value.
 */
package com.sytafen.go.data.model

import com.sytafen.go.controllers.EntitlementController

data class EntitlementStatement(
    val entitlementType: EntitlementController.EntitlementType,
    val negation: Boolean,
    val id: String
)
