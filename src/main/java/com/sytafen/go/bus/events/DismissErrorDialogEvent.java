/*
 * Carries no data; the event type itself is the message.
 */
package com.sytafen.go.bus.events;

public class DismissErrorDialogEvent {
}
