package com.sytafen.go.bus.events;

/**
 * used for identifying clicks on consent fragments navigational back button
 */
public class ConsentBackClicked {
}
