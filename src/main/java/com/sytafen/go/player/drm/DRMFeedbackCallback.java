/*
 * Callback that receives a DRM feedback state as a string.
 */
package com.sytafen.go.player.drm;

public interface DRMFeedbackCallback {
    public void updateDRMFeedback(final String state);
}
