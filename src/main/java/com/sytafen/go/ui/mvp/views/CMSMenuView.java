/*
 * Declares progress, hide and error callbacks shared by two menu interfaces.
 */
package com.sytafen.go.ui.mvp.views;

public interface CMSMenuView {
    void showProgress();

    void hideProgress();

    void hideView();

    void showError(Throwable error);
}
