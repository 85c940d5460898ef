/*
 * One serializable term, holding its type label, text and a url string.
 */
package com.sytafen.go.data.model

import java.io.Serializable

data class Term(
    val type: String,
    val term: String,
    val url: String,
): Serializable
