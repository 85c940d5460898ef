package com.sytafen.go.data.model;

/**
 * An episode of a series, handed with the media it belongs to when playback is launched.
 */
public class Episode extends Media {

    public Episode() {
    }
}
