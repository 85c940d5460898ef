/*
 * Supplies a GuestModeController built by the module's provideNewGuestModeController from five
 * dependencies: ApplicationSharedData, AppConfigController, DeepLinkController,
 * TranslationController and a BusProvider. get() resolves each from its provider in parameter
 * order and passes them with the held module to the static helper, which calls the module and
 * turns a null result into a NullPointerException. Nothing is stored between calls, so each get()
 * builds a new controller through the module.
 */
package com.sytafen.go;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideNewGuestModeControllerFactory implements Factory<GuestModeController> {
  private final SytaFenGoModule module;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;
  private final Provider<AppConfigController> appConfigControllerProvider;
  private final Provider<DeepLinkController> deepLinkControllerProvider;
  private final Provider<TranslationController> translationControllerProvider;
  /**
   * Holds a provider whose product is itself of type BusProvider.
   */
  private final Provider<BusProvider> dataBusProvider;

  /**
   * Stores the providers without calling them, so none of the five dependencies is created until
   * the first get().
   */
  public SytaFenGoModule_ProvideNewGuestModeControllerFactory(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<AppConfigController> appConfigControllerProvider,
      Provider<DeepLinkController> deepLinkControllerProvider,
      Provider<TranslationController> translationControllerProvider,
      Provider<BusProvider> dataBusProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.appConfigControllerProvider = appConfigControllerProvider;
    this.deepLinkControllerProvider = deepLinkControllerProvider;
    this.translationControllerProvider = translationControllerProvider;
    this.dataBusProvider = dataBusProvider;
  }

  @Override 
  public GuestModeController get() {
    // The dependencies are requested left to right, so a failure while resolving the translation
    // controller or the bus happens after the earlier three have already been obtained.
    return provideNewGuestModeController(module, applicationSharedDataProvider.get(), appConfigControllerProvider.get(), deepLinkControllerProvider.get(), translationControllerProvider.get(), dataBusProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the same six arguments in the same order.
   */
  public static SytaFenGoModule_ProvideNewGuestModeControllerFactory create(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<AppConfigController> appConfigControllerProvider,
      Provider<DeepLinkController> deepLinkControllerProvider,
      Provider<TranslationController> translationControllerProvider,
      Provider<BusProvider> dataBusProvider) {
    return new SytaFenGoModule_ProvideNewGuestModeControllerFactory(module, applicationSharedDataProvider, appConfigControllerProvider, deepLinkControllerProvider, translationControllerProvider, dataBusProvider);
  }

  /**
   * Each parameter after the module is a resolved object; dataBusProvider here is the BusProvider
   * instance handed to the module.
   */
  public static GuestModeController provideNewGuestModeController(SytaFenGoModule instance,
      ApplicationSharedData applicationSharedDataProvider,
      AppConfigController appConfigControllerProvider,
      DeepLinkController deepLinkControllerProvider,
      TranslationController translationControllerProvider,
      BusProvider dataBusProvider) {
    // Any null return from the module is reported here with a NullPointerException instead of
    // reaching an injection site.
    return Preconditions.checkNotNull(instance.provideNewGuestModeController(applicationSharedDataProvider, appConfigControllerProvider, deepLinkControllerProvider, translationControllerProvider, dataBusProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
