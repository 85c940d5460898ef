/*
 * Holds poster image URLs in four sizes, filled by Gson.
 */
package com.sytafen.go.data.model.vuu.searchtitle

import com.google.gson.annotations.SerializedName

/**
 * Field order differs from BackdropURL, but Gson matches by key, not position.
 */
data class PosterURL(
    @SerializedName("large")
    val large: String?,
    @SerializedName("medium")
    val medium: String?,
    @SerializedName("small")
    val small: String?,
    @SerializedName("original")
    val original: String?
)
