package com.sytafen.go.data.model

/**
 * Holds a single flag, with no coordinates or address.
 */
internal data class Location(
    val inHome: Boolean
)
