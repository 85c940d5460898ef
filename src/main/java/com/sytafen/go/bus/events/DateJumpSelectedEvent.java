/*
 * Event carrying one Date reference, stored as given and returned by getDate.
 */
package com.sytafen.go.bus.events;

import java.util.Date;

public class DateJumpSelectedEvent {

    private final Date date;

    public DateJumpSelectedEvent(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
