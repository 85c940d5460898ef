/*
 * Empty event class; receivers match on its type and read nothing.
 */
package com.sytafen.go.bus.events;

public class CloseEpgFilterMenuEvent {
}
