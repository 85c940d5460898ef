/*
 * Request message whose only content is the fixed GHOST_KILLER request name.
 */
package com.sytafen.go.player.requests;

public class GhostKillerRequest {
    public String request = "GHOST_KILLER";
}
