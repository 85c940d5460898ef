/*
 * Declares two setup calls: one for anonymous users, one taking two strings.
 */
package com.sytafen.go.ui.mvp.views;

public interface LockedMediaView {
    void initForAnonymous();

    void initForStandard(final String accountAction, final String resentInfo);
}
