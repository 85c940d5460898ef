/*
 * Request body that sends a numeric id under the JSON key ID.
 */
package com.sytafen.go.data.model.vuu

import com.google.gson.annotations.SerializedName

data class DataByIdBody(@SerializedName("ID") val id: Number)
