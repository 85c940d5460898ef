/*
 * Wraps one Android Bundle as a data class with generated equals, hashCode and copy.
 */
package com.sytafen.go.bus.events

import android.os.Bundle

data class PlaybackRequestEvent(val bundle: Bundle)
