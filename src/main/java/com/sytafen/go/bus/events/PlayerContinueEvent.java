/*
 * Empty event class; receivers act on its type alone.
 */
package com.sytafen.go.bus.events;

public class PlayerContinueEvent {
}
