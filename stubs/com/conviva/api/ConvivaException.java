// Stand-in for the Conviva 2.x Android SDK (not served by any registry): the SDK's checked exception.
package com.conviva.api;

public class ConvivaException extends Exception {

    public ConvivaException(String message) {
        super(message);
    }
}
