package com.sytafen.go.player.concurrency;

/**
 * Common fields of concurrency error responses.
 * */
public interface ConcurrencyErrorBase {
    /**
     * Boxed, so an implementation may return null.
     */
    Integer getCode();

    String getDescription();

    String getMessage();
}
