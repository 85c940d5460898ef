/*
 * Empty event class; its type is the entire message.
 */
package com.sytafen.go.bus.events;

public class FinishWelcomeActivityEvent {
}
