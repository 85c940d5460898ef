/*
 * Gson model that maps job-title JSON keys to nullable integers.
 */
package com.sytafen.go.data.model.vuu.credits

import com.google.gson.annotations.SerializedName

/**
 * SerializedName lets keys with spaces, such as "Executive Producer", bind; Gson's default
 * reflection skips job keys not declared here.
 */
data class LifetimeJobs(
	@SerializedName("Director")
	val director: Int?,
	@SerializedName("Executive Producer")
	val executiveProducer: Int?,
	@SerializedName("Video Assist Operator")
	val videoAssistOperator: Int?,
	@SerializedName("Actor")
	val actor: Int?,
	@SerializedName("Producer")
	val producer: Int?
)
