/*
 * Marker event without data; the type itself is the signal.
 */
package com.sytafen.go.bus.events;

public class PlayerRestartEvent {
}
