/*
 * A Dagger MembersInjector for SuggestionsAdapter that fills its three fields marked @Inject:
 * shared data, the translation controller and the guest mode controller. Each comes from its own
 * Provider, which is passed in through the constructor or the static create factory. injectMembers
 * gets one value from each provider and hands it to the matching static setter. The setters can
 * also be called alone to set a single field. The adapter's constructor triggers this through the
 * application component before it reads any of these fields.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggestionsAdapter_MembersInjector implements MembersInjector<SuggestionsAdapter> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  public SuggestionsAdapter_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  public static MembersInjector<SuggestionsAdapter> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new SuggestionsAdapter_MembersInjector(mApplicationSharedDataProvider, mTranslationControllerProvider, mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(SuggestionsAdapter instance) {
    // The three fields are set one after another in the order they are declared. Each provider is
    // asked for a value every time injection runs.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  public static void injectMApplicationSharedData(SuggestionsAdapter instance,
      ApplicationSharedData mApplicationSharedData) {
    // The adapter's fields are package-private, so this class in the same package can assign them
    // directly.
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(SuggestionsAdapter instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMGuestModeController(SuggestionsAdapter instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
