package com.sytafen.go.player;

import com.visualon.OSMPPlayer.VOOSMPType;

/**
 * Read-only access to the player's state.
 */
public interface PlayerStatus {
    boolean isPlaying();

    VOOSMPType.VO_OSMP_STATE getPlayerStatus();

    /**
     * Boxed Long; unboxing a null result would throw.
     */
    Long getPlayerPosition();
}
