/*
 * Carries a title's rating figures, read by Gson from the JSON keys in each annotation.
 */
package com.sytafen.go.data.model.vuu.searchtitle

import com.google.gson.annotations.SerializedName

/**
 * Vote average and popularity are Double, the other figures Int; absent keys stay null.
 */
data class Ratings(
    @SerializedName("RTAudienceRating")
    val rTAudienceRating: Int?,
    @SerializedName("RTAudienceScore")
    val rTAudienceScore: Int?,
    @SerializedName("RTCriticsRating")
    val rTCriticsRating: Int?,
    @SerializedName("RTCriticsScore")
    val rTCriticsScore: Int?,
    @SerializedName("RTLink")
    val rTLink: String?,
    @SerializedName("TMDBVoteAverage")
    val tMDBVoteAverage: Double?,
    @SerializedName("TMDBVoteCount")
    val tMDBVoteCount: Int?,
    @SerializedName("TMDBPopularity")
    val tMDBPopularity: Double?
)
