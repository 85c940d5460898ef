/*
 * Supplies an OfflineDataController through the module's provideOfflineDataController, which
 * receives ApplicationSharedData, a LoginController, ConnectivityUtils and a
 * TranslationController. get() resolves the four from their providers in parameter order, and the
 * static helper calls the module and rejects a null result with a NullPointerException. The
 * factory keeps no result, so every get() asks the module again.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.ConnectivityUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideOfflineDataControllerFactory implements Factory<OfflineDataController> {
  private final SytaFenGoModule module;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<ConnectivityUtils> connectivityUtilsProvider;
  private final Provider<TranslationController> translationControllerProvider;

  /**
   * The providers are stored without being called, so a null provider only fails when get() runs.
   */
  public SytaFenGoModule_ProvideOfflineDataControllerFactory(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ConnectivityUtils> connectivityUtilsProvider,
      Provider<TranslationController> translationControllerProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.connectivityUtilsProvider = connectivityUtilsProvider;
    this.translationControllerProvider = translationControllerProvider;
  }

  @Override 
  public OfflineDataController get() {
    // The shared data is resolved first and the translation controller last, so an exception from
    // an earlier provider stops the later ones from being asked.
    return provideOfflineDataController(module, applicationSharedDataProvider.get(), loginControllerProvider.get(), connectivityUtilsProvider.get(), translationControllerProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same five arguments in the same order.
   */
  public static SytaFenGoModule_ProvideOfflineDataControllerFactory create(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ConnectivityUtils> connectivityUtilsProvider,
      Provider<TranslationController> translationControllerProvider) {
    return new SytaFenGoModule_ProvideOfflineDataControllerFactory(module, applicationSharedDataProvider, loginControllerProvider, connectivityUtilsProvider, translationControllerProvider);
  }

  /**
   * The parameters after the module are resolved objects, so this can be called directly when all
   * four dependencies are already available.
   */
  public static OfflineDataController provideOfflineDataController(SytaFenGoModule instance,
      ApplicationSharedData applicationSharedDataProvider,
      LoginController loginControllerProvider,
      ConnectivityUtils connectivityUtilsProvider,
      TranslationController translationControllerProvider) {
    return Preconditions.checkNotNull(instance.provideOfflineDataController(applicationSharedDataProvider, loginControllerProvider, connectivityUtilsProvider, translationControllerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
