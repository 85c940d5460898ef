/*
 * Fills the three injected fields of a CastSender: a TranslationController, a BusProvider and an
 * ApplicationSharedData. The static create method builds the injector from three providers.
 * injectMembers takes one value from each provider and passes it to the matching static setter,
 * which writes the field directly, so those fields must be visible from this package. Each setter
 * can also be called alone to set or replace one field.
 */
package com.sytafen.go.player.chromecast;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CastSender_MembersInjector implements MembersInjector<CastSender> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  public CastSender_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<BusProvider> dataBusProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.dataBusProvider = dataBusProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
  }

  public static MembersInjector<CastSender> create(
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<BusProvider> dataBusProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    return new CastSender_MembersInjector(
        mTranslationControllerProvider, dataBusProvider, mApplicationSharedDataProvider);
  }

  @Override
  public void injectMembers(CastSender instance) {
    // Each provider's get runs once per injected instance, in this order. Whether two CastSender
    // objects share one value depends on how the provider is scoped.
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectDataBus(instance, dataBusProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
  }

  public static void injectMTranslationController(
      CastSender instance, TranslationController mTranslationController) {
    // Plain field assignment with no null check, so a null from a provider is stored as is.
    instance.mTranslationController = mTranslationController;
  }

  public static void injectDataBus(CastSender instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  public static void injectMApplicationSharedData(
      CastSender instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }
}
