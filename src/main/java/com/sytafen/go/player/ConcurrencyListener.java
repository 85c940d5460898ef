package com.sytafen.go.player;

import com.sytafen.go.player.concurrency.ConcurrencyErrorBase;

/**
 * Listener for concurrency callbacks.
 */
public interface ConcurrencyListener {

    /**
     * Concurrency processing start confirmed.
     */
    void onConcurrencyStartConfirmed();

    /**
     * Some type of error with concurrency processing.
     *
     * @param error - one of error classes extending from {@link ConcurrencyErrorBase}
     */
    void onConcurrencyError(ConcurrencyErrorBase error);

    /**
     * Un-recoverable network error occurred while performing concurrency check(s).
     *
     * @param error - an instance of raised network exception
     */
    void onConcurrencyNetworkFatalError(Throwable error);
}
