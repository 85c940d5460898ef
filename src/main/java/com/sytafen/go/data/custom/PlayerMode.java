/*
 * Two playback states, PLAY and PAUSE, with no attached behaviour.
 */
package com.sytafen.go.data.custom;

public enum PlayerMode {
    PLAY, PAUSE
}
