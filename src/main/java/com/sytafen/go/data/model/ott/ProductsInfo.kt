/*
 * Gson model holding a product category, a user category and a list of software products.
 */
package com.sytafen.go.data.model.ott

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so JSON keys that are absent stay null.
 */
data class ProductsInfo(
    @SerializedName("productCategory")
    @Expose
    var productCategory: String? = null,

    @SerializedName("userCategory")
    @Expose
    var userCategory: String? = null,

    @SerializedName("softwareProducts")
    @Expose
    var softwareProducts: List<SoftwareProduct>? = null
)
