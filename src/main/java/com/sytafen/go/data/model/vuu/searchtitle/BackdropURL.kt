/*
 * Holds backdrop image URLs in four sizes, filled by Gson.
 */
package com.sytafen.go.data.model.vuu.searchtitle

import com.google.gson.annotations.SerializedName

/**
 * A size absent from the JSON is left null.
 */
data class BackdropURL(
    @SerializedName("medium")
    val medium: String?,
    @SerializedName("small")
    val small: String?,
    @SerializedName("original")
    val original: String?,
    @SerializedName("large")
    val large: String?
)
