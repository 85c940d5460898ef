/*
 * Holds one location linked to a title, parsed by Gson from JSON with capitalized keys, and maps
 * it onto the ExtraMetadataClass display properties. The title-specific name becomes the title and
 * the location's own name the subtitle. The first image URL becomes the image, and a fixed
 * location drawable is the fallback. Every field is nullable, so missing keys leave nulls instead
 * of failing parsing.
 */
package com.sytafen.go.data.model.vuu.locations

import com.sytafen.go.R
import com.sytafen.go.data.model.vuu.ExtraMetadataClass
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocationForTitleResponseDTO(
    @SerializedName("TitleID") val titleID: Int?,
    @SerializedName("NameForTitle") val nameForTitle: String?,
    @SerializedName("DescriptionForTitle") val descriptionForTitle: String?,
    @SerializedName("ID") val iD: Int?,
    @SerializedName("Name") val name: String?,
    @SerializedName("Latitude") val latitude: Double?,
    @SerializedName("Longitude") val longitude: Double?,
    @SerializedName("CreatedAt") val createdAt: String?,
    @SerializedName("UpdatedAt") val updatedAt: String?,
    @SerializedName("Source") val source: String?,
    @SerializedName("ExternalIntegrationID") val externalIntegrationID: String?,
    @SerializedName("ImageURLs") val imageURLs: List<String>?,
    @SerializedName("Status") val status: Int?,
    @SerializedName("Address") val address: String?,
    @SerializedName("Description") val description: String?,
    @SerializedName("UserID") val userID: Int?,
    @SerializedName("RelationStatus") val relationStatus: Int?,
    @SerializedName("RelationID") val relationID: Int?
) : ExtraMetadataClass(), Serializable {

    /**
     * Uses the title-specific name, not the location's general name, which is shown as the
     * subtitle.
     */
    override val title: String? get() {
        return nameForTitle
    }

    override val subTitle: String? get() {
        return this.name
    }

    override val image: String? get() {
        // A null or empty list gives an empty string, not null; for ["a.jpg", "b.jpg"] the result
        // is "a.jpg" and the rest are ignored.
        return if (imageURLs.isNullOrEmpty()) "" else imageURLs.first()
    }

    override val fallbackImage: Int get() {
        return R.drawable.ic_vuu_location_fallback
    }

}
