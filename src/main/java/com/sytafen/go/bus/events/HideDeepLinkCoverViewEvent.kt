/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package com.sytafen.go.bus.events

class HideDeepLinkCoverViewEvent
