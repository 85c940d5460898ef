/*
 * Adapts the module's provideDownloadList method to Dagger's Factory interface. get() pulls shared
 * data, the bus, the server time controller and app config from their providers, in that order. It
 * passes them with the module to the static provideDownloadList, which throws NullPointerException
 * if the module returns null.
 */
package com.sytafen.go;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DownloadList from shared data, the bus, server time and app config.
 */
public final class SytaFenGoModule_ProvideDownloadListFactory implements Factory<DownloadList> {
  private final SytaFenGoModule module;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  /**
   * Despite the name, this is a provider of BusProvider values. BusProvider is itself a bus that
   * forwards register, unregister and post to one static Otto bus. Any instance this yields
   * therefore reaches the same subscribers.
   */
  private final Provider<BusProvider> busProvider;

  private final Provider<ServerTimeController> serverTimeControllerProvider;

  private final Provider<AppConfigController> appConfigControllerProvider;

  public SytaFenGoModule_ProvideDownloadListFactory(SytaFenGoModule module, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<BusProvider> busProvider, Provider<ServerTimeController> serverTimeControllerProvider, Provider<AppConfigController> appConfigControllerProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.busProvider = busProvider;
    this.serverTimeControllerProvider = serverTimeControllerProvider;
    this.appConfigControllerProvider = appConfigControllerProvider;
  }

  @Override
  public DownloadList get() {
    // All four dependencies are fetched anew on each call, and the order must match
    // provideDownloadList's parameters.
    return provideDownloadList(module, applicationSharedDataProvider.get(), busProvider.get(), serverTimeControllerProvider.get(), appConfigControllerProvider.get());
  }

  public static SytaFenGoModule_ProvideDownloadListFactory create(SytaFenGoModule module, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<BusProvider> busProvider, Provider<ServerTimeController> serverTimeControllerProvider, Provider<AppConfigController> appConfigControllerProvider) {
    return new SytaFenGoModule_ProvideDownloadListFactory(module, applicationSharedDataProvider, busProvider, serverTimeControllerProvider, appConfigControllerProvider);
  }

  public static DownloadList provideDownloadList(SytaFenGoModule instance, ApplicationSharedData applicationSharedData, BusProvider bus, ServerTimeController serverTimeController, AppConfigController appConfigController) {
    // Static, so a caller holding the four values can get the same null-checked result without a
    // factory.
    return Preconditions.checkNotNull(instance.provideDownloadList(applicationSharedData, bus, serverTimeController, appConfigController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
