package com.sytafen.go.player.requests;

/**
 * Get a list of audio tracks the current program has
 */
@SuppressWarnings("unused")
public class GetAudioListRequest {
    /**
     * The request string is the only content this message carries.
     */
    public String request = "GET_AUDIO_LIST";
}
