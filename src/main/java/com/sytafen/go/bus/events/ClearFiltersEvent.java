/*
 * Marker event with no fields; posting the instance is the whole signal.
 */
package com.sytafen.go.bus.events;

public class ClearFiltersEvent {
}
