/*
 * Carries no data; receivers match only on the class type.
 */
package com.sytafen.go.bus.events;

public class HideAndClearSearchEvent {
}
