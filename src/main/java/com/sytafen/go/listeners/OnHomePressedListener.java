/*
 * Callbacks for short and long presses of home.
 */
package com.sytafen.go.listeners;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
