/*
 * Empty marker event; the type alone signals subscribers.
 */
package com.sytafen.go.bus.events;

public class InHomeDialogDismissedEvent {
}
