package com.sytafen.go.utils;

/**
 * Google Analytics screen naming: screens and fragments tell the name they are tracked under.
 */
public class GA {

    public interface GACompatible {
        String getScreenName();
    }
}
