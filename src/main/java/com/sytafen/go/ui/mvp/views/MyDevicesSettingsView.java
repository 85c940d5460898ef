/*
 * Declares a call to show progress and a call to hide it that takes a boolean.
 */
package com.sytafen.go.ui.mvp.views;

public interface MyDevicesSettingsView {
    void showProgress();

    void hideProgress(boolean i);
}
