/*
 * Request body carrying a ticket, a content id and a payload, each filled through its own setter
 * before sending.
 */
package com.sytafen.go.data.model.license;

public class LicenseRequest {
    String ticket;
    String contentId;
    String payload;

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
