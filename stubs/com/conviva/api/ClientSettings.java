// Stand-in for the Conviva 2.x Android SDK (not served by any registry): customer key and gateway of a client.
package com.conviva.api;

public class ClientSettings {

    public String gatewayUrl;

    public final String customerKey;

    public ClientSettings(String customerKey) {
        this.customerKey = customerKey;
    }
}
