/*
 * Declares detail-screen operations: play button variants, resume position, offline state,
 * parental rating, asset and channel logo images, toolbar animation, and tooltips for no internet,
 * download expiry, pause, rental expiry and download failures. DetailsInterface extends it, so any
 * class implementing DetailsInterface must implement these too.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.ResumeMedia;

import java.util.Date;

public interface OfflineDetailInterface {

  void hidePlayButton();

  void setInHomePlayButton();

  void setRegularPlayButton();

  void setBuyCartPlayButton();

  void setRentCartPlayButton();

  void setRentOrBuyCartPlayButton();

  void setLockPlayButton();

  void updateResumePosition(boolean totalDuration, ResumeMedia resumeMedia);

  void updateStateForOffline(ProductListElement productListElement);

  void setTooltipNoInternetConnection();

  void hideTooltip();

  void setParentalRating(String parentalRating);

  void loadAssetImage(String imageUrl, String channelLogoUrl);

  /**
   * Only a day count is passed here, unlike the days, hours and minutes taken by
   * DownloadItemInterface.
   */
  void setTooltipDownloadExpires(int downloadExpiresInDays);

  void setTooltipDownloadExpired();

  void setTooltipPaused();

  void setTooltipRentalExpires(Date playUntil);

  void setTooltipFailNoSpace();

  void setTooltipFailDMGeneral();

  void setTooltipFailDMAssetDeviceLimit();

  void setTooltipFailDMDeviceLimit();

  void setTooltipFailDMProviderLimit();

  void setTooltipFailUnknow();

  void setTooltipFailDMAssetLimit();

  void handleToolbarAnimation(float progress);
}
