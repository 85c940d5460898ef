/*
 * Carries no data; subscribers react only to the event type itself.
 */
package com.sytafen.go.bus.events;

public class ChannelMenuClosedEvent {
}
