/*
 * Fills the two controller fields of a TvGuide from Dagger providers. injectMembers asks each
 * provider for a value on every call and writes it through the static inject methods. Those
 * methods can also be called one at a time with values supplied directly.
 */
package com.sytafen.go.ui.views.tvguide;

import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TvGuide_MembersInjector implements MembersInjector<TvGuide> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  public TvGuide_MembersInjector(Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface type.
   */
  public static MembersInjector<TvGuide> create(
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new TvGuide_MembersInjector(mTranslationControllerProvider, mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(TvGuide instance) {
    // Each provider's get is called once per injection, so the fields receive whatever the
    // providers hand out at that moment.
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  /**
   * The Kotlin lateinit fields are protected, which this same-package class may write.
   */
  public static void injectMTranslationController(TvGuide instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMGuestModeController(TvGuide instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
