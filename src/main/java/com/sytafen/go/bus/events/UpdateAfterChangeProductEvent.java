/*
 * Marker event with no fields; the type alone signals subscribers.
 */
package com.sytafen.go.bus.events;

public class UpdateAfterChangeProductEvent {
}
