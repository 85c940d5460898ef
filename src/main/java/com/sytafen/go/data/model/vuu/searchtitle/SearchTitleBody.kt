/*
 * Pairs a name with a release year, mapped by Gson to keys Name and ReleaseYear.
 */
package com.sytafen.go.data.model.vuu.searchtitle

import com.google.gson.annotations.SerializedName

data class SearchTitleBody(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("ReleaseYear")
    val releaseYear: Int?
)
