/*
 * Empty event class; subscribers react to the type itself.
 */
package com.sytafen.go.bus.events;

public class KillWindowActivityEvent {
}
