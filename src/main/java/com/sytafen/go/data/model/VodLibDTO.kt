/*
 * Wraps one VOD library id so it can travel as a Serializable value.
 */
package com.sytafen.go.data.model

import java.io.Serializable

data class VodLibDTO(
    val vodLibId: String
) : Serializable
