/*
 * Serializable pair of strings; Gson fills productCategory from the JSON key product_category.
 */
package com.sytafen.go.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Attributes(
    val segmentData: String,
    @SerializedName("product_category")
    val productCategory: String
): Serializable
