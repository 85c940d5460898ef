/*
 * No fields; posting an instance is the whole signal.
 */
package com.sytafen.go.bus.events;

public class InHomeOkDialogOkEvent {
}
