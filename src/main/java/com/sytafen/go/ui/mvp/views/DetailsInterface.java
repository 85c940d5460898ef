/*
 * Extends OfflineDetailInterface with the detail-screen operations that go beyond it: a
 * no-connection screen, availability text, buy, rental, locked and download buttons, prices,
 * button loading and container state, related media clicks, and extra music and location lists.
 * Buttons are added and removed by the ButtonType enum nested in EstDetailPresenter, and
 * refreshButtons and refreshProducts are separate redraw calls.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.vuu.locations.LocationForTitleResponseDTO;
import com.sytafen.go.data.model.vuu.music.MusicForTitleResponseDTO;
import com.sytafen.go.ui.mvp.presenters.EstDetailPresenter;

import java.util.List;

public interface DetailsInterface extends OfflineDetailInterface {

  void applyNoConnectionScreen();

  void setAvailableInformation(String infoTitle, String infoText);

  void showRegSection(boolean showDetailsContainer, String availableInText);

  void updateBuyButton(ProductListElement productListElement, ProductDetails productDetails);

  void updateRentalButton(ProductListElement productListElement, ProductDetails productDetails);

  void updateLockedButton(ProductListElement productListElement);

  void updateDownloadButton(Media mediaElement, ProductListElement productListElement);

  void setDownloadAvailableVisibility(boolean isVisible);

  /**
   * SD and HD product details come as two separate arguments, so each price is passed on its own.
   */
  void setPrices(ProductDetails sdDetails, ProductDetails hdDetails);

  void removeButton(EstDetailPresenter.ButtonType type);

  void addButton(Media mediaElement, EstDetailPresenter.ButtonType type);

  void refreshButtons();

  void refreshProducts();

  void showBoughtView();

  void showButtonLoadingProgress();

  void hideButtonLoadingProgress();

  void showButtonContainer();

  void hideAvailableContainer();

  void hideButtonContainerIfPossible();

  void onRelatedMediaClicked(Media asset);

  /**
   * One Pair carries both lists, music entries first and locations second; it uses the app's own
   * Pair type, not Android's Pair used elsewhere in these views.
   */
  void initializeExtraMetadataRecyclerViews(Pair<List<MusicForTitleResponseDTO>, List<LocationForTitleResponseDTO>> recyclerData);
}
