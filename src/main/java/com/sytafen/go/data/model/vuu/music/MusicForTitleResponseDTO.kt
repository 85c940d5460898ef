/*
 * Holds one music track linked to a title, parsed by Gson, and maps it onto the ExtraMetadataClass
 * display properties: the track name is the title and the artists string is the subtitle.
 * ImageURLs is a single string here, so the image is the first URL-shaped substring found by a
 * regex. A fixed music drawable is the fallback.
 */
package com.sytafen.go.data.model.vuu.music

import com.sytafen.go.R
import com.sytafen.go.data.model.vuu.ExtraMetadataClass
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MusicForTitleResponseDTO(
    @SerializedName("ID") val iD: Int?,
    @SerializedName("UserID") val userID: Int?,
    @SerializedName("Name") val name: String?,
    @SerializedName("PreviewURL") val previewURL: String?,
    @SerializedName("AlbumName") val albumName: String?,
    @SerializedName("AlbumReleaseDate") val albumReleaseDate: String?,
    @SerializedName("ImageURLs") val imageURLs: String?,
    @SerializedName("ExternalIntegrationID") val externalIntegrationID: String?,
    @SerializedName("Source") val source: Int?,
    @SerializedName("ExternalURL") val externalURL: String?,
    @SerializedName("CreatedAt") val createdAt: String?,
    @SerializedName("UpdatedAt") val updatedAt: String?,
    @SerializedName("Status") val status: Int?,
    @SerializedName("Artists") val artists: String?,
    @SerializedName("RelationStatus") val relationStatus: Int?,
    @SerializedName("RelationID") val relationID: Int?
) : ExtraMetadataClass(), Serializable {

    override val title: String? get() {
        return name
    }

    override val subTitle: String? get() {
        return artists
    }

    override val image: String? get() {
        // Rebuilt on each access. It matches http, ftp or https, a host with at least one dot, and
        // an optional path that cannot end in punctuation such as a period or comma.
        val urlPattern = "(http|ftp|https)://([\\w_-]+(?:(?:\\.[\\w_-]+)+))([\\w.,@?^=%&:/~+#-]*[\\w@?^=%&/~+#-])?".toRegex()
        return if (imageURLs.isNullOrEmpty()) "" else urlPattern.find(imageURLs)?.value
    }

    override val fallbackImage: Int get() {
        return R.drawable.ic_vuu_music_fallback
    }

}
