/*
 * Request body that ends an SSO session for the given client id.
 */
package com.sytafen.go.data.model.request;

public class LogoutSsoRequest {

    private String client_id;

    public LogoutSsoRequest(String client_id) {
        this.client_id = client_id;
    }
}
