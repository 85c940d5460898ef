/*
 * Gson model of the ProfileURL JSON object: four lowercase size keys, each a nullable string.
 */
package com.sytafen.go.data.model.vuu.credits

import com.google.gson.annotations.SerializedName

data class ProfileURL(
	@SerializedName("small")
	val small: String?,
	@SerializedName("large")
	val large: String?,
	@SerializedName("medium")
	val medium: String?,
	@SerializedName("original")
	val original: String?
)
