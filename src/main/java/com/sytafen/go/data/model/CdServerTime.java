/*
 * Wraps one Date holding the server's current UTC time, exposed read-only.
 */
package com.sytafen.go.data.model;

import java.util.Date;

public class CdServerTime {

    private Date currentUtcDateTime;

    public Date getCurrentUtcDateTime() {
        return currentUtcDateTime;
    }

}
