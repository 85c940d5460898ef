/*
 * Marker event with no payload; its type is the signal.
 */
package com.sytafen.go.bus.events;

public class KillApplicationEvent {
}
