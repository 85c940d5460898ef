/*
 * Injects a DetailsMediaButton by filling the three controller fields it inherits. This class adds
 * no injected fields, so injectMembers forwards each value to the static setters of
 * DetailsBaseButton_MembersInjector. It keeps no state beyond the three providers.
 */
package com.sytafen.go.ui.views.buttons;

import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsMediaButton_MembersInjector implements MembersInjector<DetailsMediaButton> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  public DetailsMediaButton_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * A static factory doing the same as the constructor: it stores the providers without calling
   * them.
   */
  public static MembersInjector<DetailsMediaButton> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new DetailsMediaButton_MembersInjector(mApplicationSharedDataProvider, mTranslationControllerProvider, mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(DetailsMediaButton instance) {
    // Calls get once per provider per injection. A null instance fails at this first setter with a
    // NullPointerException.
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }
}
