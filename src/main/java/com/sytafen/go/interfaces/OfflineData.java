/*
 * Contract for objects that store and report an offline flag.
 */
package com.sytafen.go.interfaces;

public interface OfflineData {

    void setIsOffline(boolean isOffline);
    boolean isOffline();
}
