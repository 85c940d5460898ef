/*
 * Minimal asset description for analytics: a program title and a length.
 */
package com.sytafen.go.player.ads;

public interface AssetAnalytics {
    String getProgramTitle();

    long getLength();
}
