/*
 * Describes one release-date record for a title, mapped by Gson from capitalized JSON keys.
 */
package com.sytafen.go.data.model.vuu.searchtitle

import com.google.gson.annotations.SerializedName

/**
 * Dates arrive as raw strings and are not parsed here; Type and Status stay plain Ints, and absent
 * keys are left null.
 */
data class ReleaseDates(
    @SerializedName("ID")
    val iD: Int?,
    @SerializedName("TitleID")
    val titleID: Int?,
    @SerializedName("ISOLang")
    val iSOLang: String?,
    @SerializedName("ISORegion")
    val iSORegion: String?,
    @SerializedName("ReleaseDate")
    val releaseDate: String?,
    @SerializedName("Type")
    val type: Int?,
    @SerializedName("Certification")
    val certification: String?,
    @SerializedName("Note")
    val note: String?,
    @SerializedName("UserID")
    val userID: Int?,
    @SerializedName("Status")
    val status: Int?,
    @SerializedName("CreatedAt")
    val createdAt: String?,
    @SerializedName("UpdatedAt")
    val updatedAt: String?
)
