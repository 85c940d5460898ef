/*
 * Single callback fired when the footer is clicked.
 */
package com.sytafen.go.listeners;

public interface FooterListener {
    void onFooterClick();
}
