/*
 * SET_AUDIO request carrying the audio track number to pick on the device.
 */
package com.sytafen.go.player.requests;

@SuppressWarnings("unused")
public class SetAudioRequest {

    public String request;
    public final int trackNo;

    public SetAudioRequest(int trackNo) {
        request = "SET_AUDIO";
        this.trackNo = trackNo;
    }
}
