/*
 * Declares a class with no fields or methods, so only its type carries meaning.
 */
package com.sytafen.go.bus.events

class ChromecastSubtitlesAudioReadyEvent
