package com.sytafen.go.cms.helper;

/**
 * This is a convenience enum that helps to control the life cycle.
 */
public enum LiveCycleState {
    /**
     * Every state but ANNIHILATED counts as created, and RESUMED also counts as started.
     */
    ANNIHILATED, CREATED, STARTED, RESUMED;

    public boolean isCreated() {
        return this != ANNIHILATED;
    }

    public boolean isStarted() {
        return this == STARTED || this == RESUMED;
    }

    public boolean isResumed() {
        return this == RESUMED;
    }

    public boolean isDestroyed() {
        return this == ANNIHILATED;
    }
}
