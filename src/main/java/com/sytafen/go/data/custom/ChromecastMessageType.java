/*
 * Message kinds a type text can map to; UNKNOWN stands for any unmatched text.
 */
package com.sytafen.go.data.custom;

public enum ChromecastMessageType
{
    SUBTITLE_STREAM_LIST,
    AUDIO_STREAM_LIST,
    SUBTITLES_CHANGED,
    AUDIO_CHANGED,
    ENDED,
    UNKNOWN,
    APP_INFO,
    GHOST_KILLER,
    LIVE_UPDATE
}
