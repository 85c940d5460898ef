package com.sytafen.go.player.requests;

/**
 * Get a list of subtitle tracks the current program has
 */
@SuppressWarnings("unused")
public class GetSubtitlesListRequest {
    /**
     * Carries nothing but its request name, like GetAudioListRequest.
     */
    public String request = "GET_SUBTITLES_LIST";
}
