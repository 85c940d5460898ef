/*
 * Fills the injected fields that BuyMovieButton inherits, using three providers. BuyMovieButton
 * declares no injected fields of its own. injectMembers therefore hands each value to the static
 * setters on DetailsBaseButton_MembersInjector, which write the protected base fields from the
 * same package.
 */
package com.sytafen.go.ui.views.buttons;

import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyMovieButton_MembersInjector implements MembersInjector<BuyMovieButton> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  public BuyMovieButton_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * A static factory with the same effect as the constructor. It only stores the providers and
   * calls none of them yet.
   */
  public static MembersInjector<BuyMovieButton> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new BuyMovieButton_MembersInjector(mApplicationSharedDataProvider, mTranslationControllerProvider, mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(BuyMovieButton instance) {
    // Each provider's get is called once per injection, in this order: shared data, translation,
    // guest mode. Whether repeated calls hand back the same object depends on how each provider
    // was built.
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }
}
