/*
 * Gson model for the person in a credit; Gson builds the nested LifetimeJobs and ProfileURL
 * objects from the matching JSON objects.
 */
package com.sytafen.go.data.model.vuu.credits

import com.google.gson.annotations.SerializedName

/**
 * Dates such as Birthday and CreatedAt stay raw strings, with no parsing here; because every
 * property is nullable, absent keys yield null rather than a crash, and data-class equality
 * compares all fields, nested ones included.
 */
data class Professional(
	@SerializedName("ID")
	val iD: Int?,
	@SerializedName("EID")
	val eID: Int?,
	@SerializedName("Name")
	val name: String?,
	@SerializedName("Description")
	val description: String?,
	@SerializedName("Birthday")
	val birthday: String?,
	@SerializedName("Deathday")
	val deathday: String?,
	@SerializedName("PlaceOfBirth")
	val placeOfBirth: String?,
	@SerializedName("Homepage")
	val homepage: String?,
	@SerializedName("Gender")
	val gender: Int?,
	@SerializedName("Job")
	val job: String?,
	@SerializedName("LifetimeJobs")
	val lifetimeJobs: LifetimeJobs?,
	@SerializedName("Popularity")
	val popularity: Double?,
	@SerializedName("ProfileURL")
	val profileURL: ProfileURL?,
	@SerializedName("CreatedAt")
	val createdAt: String?,
	@SerializedName("UpdatedAt")
	val updatedAt: String?,
	@SerializedName("Status")
	val status: Int?,
	@SerializedName("Cached")
	val cached: Boolean?,
	@SerializedName("ImageURLs")
	val imageURLs: List<String?>?
)
