/*
 * SET_SUBTITLES request carrying the subtitle track number for the device to pick.
 */
package com.sytafen.go.player.requests;

/**
 *  Tell device which subtitle track to choose.
 */
@SuppressWarnings("unused")
public class SetSubtitlesRequest {
    public String request;
    public final int trackNo;

    /**
     * Pass this as trackNo to ask for subtitles to be switched off.
     */
    public static final int TURN_OFF_SUBTITLES  = -1;

    public SetSubtitlesRequest (int trackNo) {
        request = "SET_SUBTITLES";
        this.trackNo = trackNo;
    }
}
