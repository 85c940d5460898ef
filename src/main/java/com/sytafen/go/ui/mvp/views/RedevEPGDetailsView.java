/*
 * Declares the operations of a detail screen: channel logo, text setters, inner loading, a
 * played-position progress bar, play icon visibility and clickability, locked buttons, a loading
 * dialog and toolbar animation.
 */
package com.sytafen.go.ui.mvp.views;

import android.widget.ImageView;

import com.sytafen.go.data.model.Media;

public interface RedevEPGDetailsView {

    void loadChannelLogo(String imageUrl);

    void setGenres(String genres);

    void startInnerLoading();

    void stopInnerLoading();

    void updateProgressBar(boolean playedProgressAvailable, int playedProgress, int playedDuration);

    void showPositionProgressBar();

    void hidePositionProgressBar();

    void disablePlayOnclick();

    void enablePlayOnclck();

    void hidePlayIcon();

    void showPlayIcon();

    void setDescription(String description);

    void setInfo(String s);

    /**
     * Takes a Runnable alongside the image URL.
     */
    void loadEPGImage(String url, Runnable onLoadFinishedRunnable);

    void setDirector(String director);

    void setCast(String cast);

    void showChannelLogo();

    void hideChannelLogo();

    void handleToolbarAnimation(float slideOffset);

    /**
     * Takes the media item with an in-home flag; a separate method below covers future events.
     */
    void showLockedButton(Media mEvent, boolean isInHome);

    void showLockedButtonForFutureEvent(Media mEvent);

    void showDialogLoadingProgress(boolean show);

    /**
     * Returns the play icon ImageView itself, giving callers direct access beyond the show and
     * hide calls.
     */
    ImageView getPlayIcon();
}
