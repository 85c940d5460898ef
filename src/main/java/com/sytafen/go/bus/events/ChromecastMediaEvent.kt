/*
 * Wraps a single Media in a data class, so instances with equal media compare equal.
 */
package com.sytafen.go.bus.events

import com.sytafen.go.data.model.Media

data class ChromecastMediaEvent(val media: Media)
