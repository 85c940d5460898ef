/*
 * Request body that sends a user id string under the JSON key UID.
 */
package com.sytafen.go.data.model.vuu

import com.google.gson.annotations.SerializedName

data class VuuTokenBody(@SerializedName("UID") val uid: String)
