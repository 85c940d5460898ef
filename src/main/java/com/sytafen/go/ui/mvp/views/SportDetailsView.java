/*
 * Declares the operations of a sport event detail screen: title and images, description, genres
 * and info text, a lock, restart and play controls that can be shown, hidden, enabled or disabled,
 * a counter split into hours, minutes and seconds, a played-position bar, a loading dialog and
 * toolbar animation.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.ui.fragments.RedevEPGDetailsViewFragment;

public interface SportDetailsView {

    void loadChannelLogo(String imageUrl);

    void loadImage(String imageUrl);

    void hideDescription();

    void setDescription(String description);

    void hideGenresSection();

    void setInfo(String infoString);

    void setGenres(String genres);

    void handleToolbarAnimation(float v);

    void showLock();

    void setRestartLabel(String restartLabel);

    /**
     * The button state uses the EPGDetailsButtonState enum nested in RedevEPGDetailsViewFragment.
     */
    void setRecordingButtonState(RedevEPGDetailsViewFragment.EPGDetailsButtonState buttonState);

    void hideLock();

    void setCounterVisibility(boolean isVisible);

    /**
     * Hours, minutes and seconds are passed as strings in three separate calls.
     */
    void updateCounterHours(String hours);

    void updateCounterMinutes(String minutes);

    void updateCounterSeconds(String seconds);

    void setTitle(String title);

    void updateProgressBar(boolean playedProgressAvailable, int playedProgress, int playedDuration);

    void showDialogLoadingProgress(boolean show);

    void hidePlayIcon();

    void disablePlayIcon();

    void enablePlayIcon();

    void showPlayIcon();

    void showRestartButton();

    void disableRestartButton();

    void enableRestartButton();

    void hideChannelLogo();

    void hideRestartButton();
}
