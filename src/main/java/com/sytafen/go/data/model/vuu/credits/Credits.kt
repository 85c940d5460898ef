/*
 * Gson model for one credit entry, linking a Professional to role data, with each JSON key mapped
 * to its property through SerializedName.
 */
package com.sytafen.go.data.model.vuu.credits

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON comes through as null.
 */
data class Credits(
	@SerializedName("ID")
	val iD: Int?,
	@SerializedName("Jobs")
	val jobs: List<String?>?,
	@SerializedName("JobType")
	val jobType: Int?,
	@SerializedName("CreatedAt")
	val createdAt: String?,
	@SerializedName("UpdatedAt")
	val updatedAt: String?,
	@SerializedName("Status")
	val status: Int?,
	@SerializedName("Professional")
	val professional: Professional?,
	@SerializedName("Character")
	val character: String?,
	@SerializedName("ImageURLs")
	val imageURLs: List<String?>?
)
