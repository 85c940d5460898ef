/*
 * Wraps the "Credits" JSON array; the list and any entry may be null.
 */
package com.sytafen.go.data.model.vuu.credits

import com.google.gson.annotations.SerializedName

data class CreditsForTitleResponseDTO(
	@SerializedName("Credits")
	val credits: List<Credits?>?
)
