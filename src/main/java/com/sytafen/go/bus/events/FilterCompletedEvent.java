/*
 * Event carrying one integer count, fixed at construction and read through getCount.
 */
package com.sytafen.go.bus.events;

public class FilterCompletedEvent {

    private final int count;

    public FilterCompletedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }


}
