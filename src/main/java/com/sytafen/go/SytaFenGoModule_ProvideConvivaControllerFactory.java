/*
 * Adapts the module's ConvivaController provider method to Dagger's Factory interface. The module
 * and the two dependency providers are stored once, either by the constructor or by create(). Each
 * get() asks both providers for a value and passes them, shared data first and app config second,
 * to the static provideConvivaController. That method calls the module and turns a null result
 * into a NullPointerException, so get() never returns null.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ConvivaController from shared data and app config.
 */
public final class SytaFenGoModule_ProvideConvivaControllerFactory implements Factory<ConvivaController> {
  /**
   * The module whose provideConvivaController method builds the controller.
   */
  private final SytaFenGoModule module;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  private final Provider<AppConfigController> appConfigControllerProvider;

  public SytaFenGoModule_ProvideConvivaControllerFactory(SytaFenGoModule module, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<AppConfigController> appConfigControllerProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.appConfigControllerProvider = appConfigControllerProvider;
  }

  @Override
  public ConvivaController get() {
    // Nothing is cached here, so every call reaches the module again with whatever the providers
    // return at that moment.
    return provideConvivaController(module, applicationSharedDataProvider.get(), appConfigControllerProvider.get());
  }

  public static SytaFenGoModule_ProvideConvivaControllerFactory create(SytaFenGoModule module, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<AppConfigController> appConfigControllerProvider) {
    return new SytaFenGoModule_ProvideConvivaControllerFactory(module, applicationSharedDataProvider, appConfigControllerProvider);
  }

  public static ConvivaController provideConvivaController(SytaFenGoModule instance, ApplicationSharedData applicationSharedData, AppConfigController appConfigController) {
    return Preconditions.checkNotNull(instance.provideConvivaController(applicationSharedData, appConfigController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
