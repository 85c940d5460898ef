/*
 * Keeps providers for the event bus, the shared application data and the app configuration, and on
 * injectMembers takes one value from each and stores it in a PlayerSeriesAdapter through the
 * static setters.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three protected injected fields of PlayerSeriesAdapter. Protected fields are visible
 * from this package only, which is why the component calls these setters instead of writing them.
 */
public final class PlayerSeriesAdapter_MembersInjector implements MembersInjector<PlayerSeriesAdapter> {
  /**
   * Each provider is asked once per injectMembers call, never in the constructor.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Only stores the providers; nothing is created until injectMembers runs.
   */
  public PlayerSeriesAdapter_MembersInjector(Provider<BusProvider> dataBusProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    this.dataBusProvider = dataBusProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  public static MembersInjector<PlayerSeriesAdapter> create(Provider<BusProvider> dataBusProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    return new PlayerSeriesAdapter_MembersInjector(dataBusProvider, mApplicationSharedDataProvider, mAppConfigControllerProvider);
  }

  @Override
  public void injectMembers(PlayerSeriesAdapter instance) {
    // The bus is set first, then shared data, then config; each setter only assigns, so the order
    // matters only if a provider's get() has side effects.
    injectDataBus(instance, dataBusProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * No null check: a null argument leaves the field null.
   */
  public static void injectDataBus(PlayerSeriesAdapter instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  public static void injectMApplicationSharedData(PlayerSeriesAdapter instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMAppConfigController(PlayerSeriesAdapter instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
