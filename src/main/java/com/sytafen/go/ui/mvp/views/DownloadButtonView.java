/*
 * Declares the states a download button can be put in, from ready, downloading, paused, failed and
 * expired to play, rental, purchase, in-home and locked, plus progress display and an anchor view
 * for popups.
 */
package com.sytafen.go.ui.mvp.views;

import android.view.View;

public interface DownloadButtonView {

    /**
     * Progress comes as a count of downloaded parts out of a total, with a flag for returning to
     * the foreground.
     */
    void setDownloadProgress(int downloadedParts, int totalParts, boolean returningToForeground);

    void setReadyToDownloadState();

    void setDownloadingState();

    void setPlayState();

    void setPausedState();

    void setDownloadFailedState();

    void setDownloadExpiredState();

    void setAvailableForUpdate();

    void showDownloadProgress();

    void hideDownloadProgress();

    void setAssetPlayableOnline();

    void setLockedState();

    void setRentalState();

    void setRentOrBuyState();

    void setEstState();

    void setFinished(boolean animate);

    void setNotStarted(boolean animate);

    void showProgressForBackground();

    View getPopupAnchor();

    void setInHomeState();
}
