/*
 * Holds one title record from a JSON response that Gson parses, with each @SerializedName mapping
 * a capitalized JSON key to a camelCase property. Every property is nullable, so a key missing
 * from the JSON leaves its property null, and callers must check for null before using any value.
 * The poster, backdrop and still fields reuse the PosterURL, BackdropURL and StillURL types from
 * the searchtitle package, so changes to those types also change how this record is parsed.
 */
package com.sytafen.go.data.model.vuu.titlesforid

import com.sytafen.go.data.model.vuu.searchtitle.BackdropURL
import com.sytafen.go.data.model.vuu.searchtitle.PosterURL
import com.sytafen.go.data.model.vuu.searchtitle.StillURL
import com.google.gson.annotations.SerializedName

data class TitlesForProfessionalIDResponseDTO(
    @SerializedName("ID")
    val iD: Int?,
    @SerializedName("Type")
    val type: Int?,
    @SerializedName("Status")
    val status: Int?,
    @SerializedName("Genre")
    val genre: Int?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("Homepage")
    val homepage: String?,
    @SerializedName("Runtime")
    val runtime: Int?,
    @SerializedName("Budget")
    val budget: Int?,
    @SerializedName("Revenue")
    val revenue: Int?,
    @SerializedName("Countries")
    val countries: List<String?>?,
    @SerializedName("OriginalLanguage")
    val originalLanguage: String?,
    @SerializedName("SeasonNumber")
    val seasonNumber: Int?,
    @SerializedName("EpisodeNumber")
    val episodeNumber: Int?,
    @SerializedName("NumberOfSeasons")
    val numberOfSeasons: Int?,
    @SerializedName("NumberOfEpisodes")
    val numberOfEpisodes: Int?,
    @SerializedName("ReleaseDate")
    val releaseDate: String?,
    @SerializedName("FirstAirDate")
    val firstAirDate: String?,
    @SerializedName("LastAirDate")
    val lastAirDate: String?,
    @SerializedName("VoteAverage")
    val voteAverage: Double?,
    @SerializedName("VoteCount")
    val voteCount: Int?,
    @SerializedName("Popularity")
    val popularity: Double?,
    @SerializedName("PosterURL")
    val posterURL: PosterURL?,
    @SerializedName("BackdropURL")
    val backdropURL: BackdropURL?,
    @SerializedName("StillURL")
    val stillURL: StillURL?,
    @SerializedName("CreatedAt")
    val createdAt: String?,
    @SerializedName("UpdatedAt")
    val updatedAt: String?,
    @SerializedName("Cached")
    val cached: Boolean?,
    @SerializedName("ReleaseStatus")
    val releaseStatus: Int?,
    @SerializedName("PosterDominantColor")
    val posterDominantColor: String?,
    @SerializedName("PosterDominantColorLocked")
    val posterDominantColorLocked: Boolean?,
    @SerializedName("PosterImageUrls")
    val posterImageUrls: List<String?>?,
    @SerializedName("BackdropImageUrls")
    val backdropImageUrls: List<String?>?,
    @SerializedName("StillImageUrls")
    val stillImageUrls: List<String?>?
)
