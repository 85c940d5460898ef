/*
 * Empty marker event; subscribers react to its type alone.
 */
package com.sytafen.go.bus.events;

public class EventsMenuClosedEvent {
}
