/*
 * Marker event without fields; only its type matters to receivers.
 */
package com.sytafen.go.bus.events;

public class CloseWindowEvent {
}
