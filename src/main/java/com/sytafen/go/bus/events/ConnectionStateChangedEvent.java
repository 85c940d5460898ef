/*
 * Event carrying one connection flag; the only constructor always overwrites the false
 * initializer.
 */
package com.sytafen.go.bus.events;

public class ConnectionStateChangedEvent {
    private boolean mIsConnected = false;

    public ConnectionStateChangedEvent(boolean isConnected) {
        mIsConnected = isConnected;
    }

    public boolean isConnected() {
        return mIsConnected;
    }
}
