/*
 * Marker event with no fields; the type itself is the signal.
 */
package com.sytafen.go.bus.events;

public class EventsMenuOpenedEvent {
}
