/*
 * No payload; the event type alone carries the meaning.
 */
package com.sytafen.go.bus.events;

public class LoggedOutEvent {
}
