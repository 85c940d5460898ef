/*
 * Player callbacks an ad system uses: current position, and reopening with params.
 */
package com.sytafen.go.controllers.advertisingsystem;

public interface AdSystemListener {

    Long getPosition();
    void reopenWithParams(final AdSystemParams params);

}
