/*
 * Serializable ticket reply holding the ticket string and the license server address to use next.
 */
package com.sytafen.go.data.model.license;

import java.io.Serializable;

public class Ticket implements Serializable {
    String ticket;
    String licenseServerUrl;

    public String getTicket() {
        return ticket;
    }

    public String getLicenseServerUrl() {
        return licenseServerUrl;
    }
}
