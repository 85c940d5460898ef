/*
 * Marker event with no fields; the explicit constructor does nothing.
 */
package com.sytafen.go.bus.events;

public class GetFilterResultsEvent {

    public GetFilterResultsEvent() {

    }

}
