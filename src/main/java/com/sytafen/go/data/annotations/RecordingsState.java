/*
 * Recording states, each able to carry an attached throwable.
 */
package com.sytafen.go.data.annotations;

public enum RecordingsState  {
    NOT_AVAILABLE,
    ACTION_IN_PROGRESS,
    PERFECTLY_FINE,
    AWFUL_ERROR;

    Throwable error;

    /**
     * The error is stored on the shared enum constant, so every holder of that constant sees it
     * until it is overwritten.
     */
    public RecordingsState setError(Throwable error) {
       this.error =  error;
       return this;
    }

    public Throwable getError() {
        return error;
    }
}
