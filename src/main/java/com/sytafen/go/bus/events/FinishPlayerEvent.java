/*
 * No payload; subscribers act on the event type alone.
 */
package com.sytafen.go.bus.events;

public class FinishPlayerEvent {
}
