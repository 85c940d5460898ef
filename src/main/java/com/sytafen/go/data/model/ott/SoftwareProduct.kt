/*
 * Gson model of one software product, known only by its id.
 */
package com.sytafen.go.data.model.ott

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SoftwareProduct(
    @SerializedName("id")
    @Expose
    var id: String? = null
)
