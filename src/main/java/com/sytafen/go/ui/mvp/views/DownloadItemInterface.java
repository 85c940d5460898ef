/*
 * Declares how a downloaded-item entry is filled and switched: text and image setters, separate
 * series and VOD view sets, button data from a media item and product, bottom purchase or rent
 * states, and tooltips for expiry, rental, purchase and each download failure kind. getProgressBar
 * hands out the ProgressBar itself, and setFullProgressBar is the one dedicated progress setter.
 */
package com.sytafen.go.ui.mvp.views;

import android.view.View;
import android.widget.ProgressBar;

import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;

import java.util.Date;

public interface DownloadItemInterface {

    void setTitle(String title);

    void setMediaInfo(String mediaInfo);

    void setCast(String cast);

    void setDirector(String director);

    void setChannelLogo(String channelLogo);

    void setDescription(String description);

    void setAgeLimit(final String ageLimitText);

    void setCoverImage(String coverImageUrl);

    void setStatus(String status);

    boolean hasMediaDescription();

    /**
     * Series and VOD views each have their own create and remove calls.
     */
    void removeVodViews();

    void createSeriesViews();

    void removeSeriesViews();

    void createVodViews();

    void setOnSeriesClick(View.OnClickListener onClickListener);

    void setAvailableInfo(String title, String info);

    void setButtonData(Media mediaItem, ProductListElement product);

    void hideTooltip();

    void hideBottomButtonsState();

    void setBottomDownloadState();

    /**
     * Remaining time is split into days, hours and minutes; the expired variant below takes only
     * days and hours.
     */
    void setTooltipDownloadExpires(int downloadExpiresInDays, int downloadExpiresInHours, int downloadExpiresInMinutes);

    void setTooltipDownloadExpired(int downloadExpiresInDays, int downloadExpiresInHours);

    /**
     * Rental expiry is passed as a Date, not as the split counters used for download expiry.
     */
    void setTooltipRentalExpires(Date rentalExpires);

    void setTooltipBought();

    void setTooltipFailDMAssetLimit();

    void setTooltipFailDMDeviceLimit();

    void setTooltipFailNoSpace();

    void setTooltipFailDMGeneral();

    void setTooltipFailUnknow();

    void setTooltipFailDMProviderLimit();

    void setTooltipFailDMAssetDeviceLimit();

    void setTooltipNoInternet();

    void setBottomPurchaseState();

    void setBottomRentState();

    void setBottomRentAndPurchaseState();

    void setPlayVisibility(boolean isPlayable);

    ProgressBar getProgressBar();

    void setFullProgressBar();
}
