/*
 * Carries no data; posting the instance is the signal.
 */
package com.sytafen.go.bus.events;

public class SearchExpandedEvent {
}
