/*
 * Adapts the module's provideDeepLinkFactory method to Dagger's Factory interface. get() asks the
 * app config provider for a value and passes it with the module to the static method, which throws
 * NullPointerException if the module returns null.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.deeplink.DeepLinkController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DeepLinkController (the name says factory, the type is the controller).
 */
public final class SytaFenGoModule_ProvideDeepLinkFactoryFactory implements Factory<DeepLinkController> {
  private final SytaFenGoModule module;

  private final Provider<AppConfigController> appConfigControllerProvider;

  public SytaFenGoModule_ProvideDeepLinkFactoryFactory(SytaFenGoModule module, Provider<AppConfigController> appConfigControllerProvider) {
    this.module = module;
    this.appConfigControllerProvider = appConfigControllerProvider;
  }

  @Override
  public DeepLinkController get() {
    // App config is fetched on every call, so each controller the module builds is given the
    // provider's current value.
    return provideDeepLinkFactory(module, appConfigControllerProvider.get());
  }

  public static SytaFenGoModule_ProvideDeepLinkFactoryFactory create(SytaFenGoModule module, Provider<AppConfigController> appConfigControllerProvider) {
    return new SytaFenGoModule_ProvideDeepLinkFactoryFactory(module, appConfigControllerProvider);
  }

  public static DeepLinkController provideDeepLinkFactory(SytaFenGoModule instance, AppConfigController appConfigController) {
    // The message names the provider method's contract, so a null here points at the module, not
    // at the factory.
    return Preconditions.checkNotNull(instance.provideDeepLinkFactory(appConfigController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
