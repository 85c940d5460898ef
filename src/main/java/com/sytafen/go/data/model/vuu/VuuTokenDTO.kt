/*
 * Response model that reads a nullable token from the JSON key Token.
 */
package com.sytafen.go.data.model.vuu

import com.google.gson.annotations.SerializedName

data class VuuTokenDTO(@SerializedName("Token") val token: String?)
