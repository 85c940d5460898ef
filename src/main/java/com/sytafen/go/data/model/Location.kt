/*
 * Wraps one boolean, inHome, as a data class with value equality.
 */
package com.sytafen.go.data.model

data class Location(
    val inHome: Boolean
)
