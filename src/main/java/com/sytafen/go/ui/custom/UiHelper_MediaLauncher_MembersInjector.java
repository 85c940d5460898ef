/*
 * Sets the three dependency fields of a UiHelper.MediaLauncher instance from javax.inject
 * Providers, following Dagger's MembersInjector contract. The constructor and create only store
 * the providers. injectMembers then calls get() on each one, in the order ApiManager, BusProvider,
 * TranslationController, and passes each result to a public static setter that assigns the field
 * directly.
 */
package com.sytafen.go.ui.custom;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.rest.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UiHelper_MediaLauncher_MembersInjector implements MembersInjector<UiHelper.MediaLauncher> {
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<BusProvider> mBusProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  public UiHelper_MediaLauncher_MembersInjector(Provider<ApiManager> mApiManagerProvider,
      Provider<BusProvider> mBusProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mApiManagerProvider = mApiManagerProvider;
    this.mBusProvider = mBusProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<UiHelper.MediaLauncher> create(
      Provider<ApiManager> mApiManagerProvider, Provider<BusProvider> mBusProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    return new UiHelper_MediaLauncher_MembersInjector(mApiManagerProvider, mBusProvider, mTranslationControllerProvider);
  }

  /**
   * Each call resolves all three providers again. If one get() throws, the fields set earlier in
   * the sequence stay set and the later ones are left untouched.
   */
  @Override
  public void injectMembers(UiHelper.MediaLauncher instance) {
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMBusProvider(instance, mBusProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * No null check is made. These static setters can also be used on their own to set a single
   * field without providers.
   */
  public static void injectMApiManager(UiHelper.MediaLauncher instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMBusProvider(UiHelper.MediaLauncher instance, BusProvider mBusProvider) {
    instance.mBusProvider = mBusProvider;
  }

  public static void injectMTranslationController(UiHelper.MediaLauncher instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
