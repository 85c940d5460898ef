/*
 * Creates the AppConfigController from ApplicationSharedData by calling
 * SytaFenGoModule.provideAppConfigController on each get(). AppConfigController is an input to the
 * analytics, JSON helper, extended header and ApiManager factories in this package. Those
 * factories' get() calls may therefore route through this one, depending on how their providers
 * are bound.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideAppConfigControllerFactory implements Factory<AppConfigController> {
  private final SytaFenGoModule module;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  public SytaFenGoModule_ProvideAppConfigControllerFactory(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
  }

  @Override
  public AppConfigController get() {
    // The single provider is resolved per call; a null from the module throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideAppConfigController(applicationSharedDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SytaFenGoModule_ProvideAppConfigControllerFactory create(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider) {
    return new SytaFenGoModule_ProvideAppConfigControllerFactory(module, applicationSharedDataProvider);
  }

  /**
   * Same build from a caller-held ApplicationSharedData, skipping the provider.
   */
  public static AppConfigController provideAppConfigController(SytaFenGoModule instance,
      ApplicationSharedData applicationSharedData) {
    return Preconditions.checkNotNull(
        instance.provideAppConfigController(applicationSharedData),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
