/*
 * Assigns the three injected controller fields of a DetailsBaseButton from providers. The static
 * inject methods write the protected fields directly, which works because they share the package.
 * The subclass injectors reuse these methods, so each field is assigned in one place.
 */
package com.sytafen.go.ui.views.buttons;

import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsBaseButton_MembersInjector implements MembersInjector<DetailsBaseButton> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  /**
   * Only stores the providers; no provider is queried until injectMembers runs.
   */
  public DetailsBaseButton_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  public static MembersInjector<DetailsBaseButton> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new DetailsBaseButton_MembersInjector(mApplicationSharedDataProvider, mTranslationControllerProvider, mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(DetailsBaseButton instance) {
    // Each provider is queried once per call and its value is assigned without checks. Calling
    // injectMembers again replaces all three fields with new provider results.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  /**
   * A plain field assignment with no other effect. It accepts any subclass instance, which is how
   * the subclass injectors use it; a null instance throws NullPointerException.
   */
  public static void injectMApplicationSharedData(
      DetailsBaseButton instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(
      DetailsBaseButton instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMGuestModeController(
      DetailsBaseButton instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
