/*
 * Declares the operations of a series detail screen: general, list and episode progress
 * indicators, header and metadata text, season tabs and episode lists, play button variants,
 * prices and products, and a toolbar animation driven by a float progress. getSelectedSeason is
 * the only method that returns a value, letting a caller read back which season is selected.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductListElement;

import java.util.List;

public interface EstSeriesDetailView {

    void showGeneralProgress();

    void hideGeneralProgress();

    void hideListProgress();

    void showListProgress();

    void showEpisodeProgress();

    void setAvailableToUpdateOffer();

    void setAvailableForDownload(boolean isAvailableForDownload);

    void hideEpisodeProgress();

    void setHeaderMediaData(String mediaTitle, String mediaImage, String channelLogo, String serviceName);

    /**
     * Seasons arrive as label strings, while selectSeason and getSelectedSeason use an int
     * position.
     */
    void addTabs(List<String> seasons);

    void selectSeason(int position);

    void startResumePlaybackDownload();

    void stopResumePlaybackDownload();

    void scrollToElement(int position);

    void selectEpisode(int episodeWithId);

    void loadEpisodes(List<Media> episodes);

    void handleToolbarAnimation(float progress);

    void setAgeLimit(String ageLimit);

    void setSeasonDescription(String seasonDescription);

    void removeAllTabs();

    void applyNoConnectionScreen();

    void loadChannelLogo(String imageUrl);

    int getSelectedSeason();

    void refreshProducts();

    /**
     * SD and HD product details are passed as separate arguments.
     */
    void setPrices(ProductDetails sdDetails, ProductDetails hdDetails);

    void setProducts(List<ProductListElement> products);

    void setLockPlayButton();

    void setRegularPlayButton();

    void setBuyCartPlayButton();

    void setRentCartPlayButton();

    void setRentOrBuyCartPlayButton();

    void showRegSection(String text);

    void setInHomePlayButton();

    void hidePlayButton();

    void setCast(String cast);

    void setCategory(String category);

    void setDirector(String director);

    void setInfo(String infoString);
}
