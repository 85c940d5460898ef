/*
 * Marker event; the explicit empty constructor adds no state.
 */
package com.sytafen.go.bus.events;

public class OpenJumpEvent {
    public OpenJumpEvent() {
    }
}
