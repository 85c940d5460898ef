/*
 * No payload; the class type alone identifies the signal to subscribers.
 */
package com.sytafen.go.bus.events;

public class CloseProgressDialogEvent {
}
