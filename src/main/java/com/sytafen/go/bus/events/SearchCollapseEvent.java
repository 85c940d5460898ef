/*
 * Empty marker event; its type alone is the message.
 */
package com.sytafen.go.bus.events;

public class SearchCollapseEvent {
}
