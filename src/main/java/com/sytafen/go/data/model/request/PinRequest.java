/*
 * Request body carrying a single PIN string to be checked.
 */
package com.sytafen.go.data.model.request;

public class PinRequest {
    public PinRequest(String pin){
        this.pin = pin;
    }

    String pin;


}
