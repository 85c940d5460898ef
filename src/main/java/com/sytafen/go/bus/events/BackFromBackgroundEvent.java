package com.sytafen.go.bus.events;

/**
 * Carries no fields, so every instance is interchangeable for subscribers.
 */
public class BackFromBackgroundEvent {
    // empty - just for activity to know when it's back in foreground
}
