/*
 * Exception carrying a mutable handled flag, false unless set otherwise.
 */
package com.sytafen.go.data.rest.exceptions

class DeepLinkCorruptedException(var handled: Boolean = false) : Exception()
