package com.sytafen.go.bus.events;

/**
 * used for navigating forward in consent process.
 */
public class ConsentNextClicked {
}
