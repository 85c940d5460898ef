/*
 * Creates ApiHeadersCatalogue objects from a LoginController and ApplicationSharedData by
 * delegating to SytaFenGoModule.provideApiHeadersCatalogue. Unlike the extended catalogue factory,
 * it needs no SplashLock or AppConfigController. Both providers are read on every get() call, and
 * a null result from the module ends in a NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.data.rest.ApiHeadersCatalogue;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideApiHeadersCatalogueFactory implements Factory<ApiHeadersCatalogue> {
  private final SytaFenGoModule module;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  /**
   * Only stores the two providers; resolution waits until get().
   */
  public SytaFenGoModule_ProvideApiHeadersCatalogueFactory(SytaFenGoModule module,
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> applicationSharedDataProvider) {
    this.module = module;
    this.loginControllerProvider = loginControllerProvider;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
  }

  @Override
  public ApiHeadersCatalogue get() {
    // Login controller first and shared data second, matching the module signature. get() has no
    // caching, so repeated calls reach the module each time.
    return Preconditions.checkNotNull(
        module.provideApiHeadersCatalogue(loginControllerProvider.get(), applicationSharedDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SytaFenGoModule_ProvideApiHeadersCatalogueFactory create(SytaFenGoModule module,
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> applicationSharedDataProvider) {
    return new SytaFenGoModule_ProvideApiHeadersCatalogueFactory(module, loginControllerProvider, applicationSharedDataProvider);
  }

  /**
   * Same build and null check as get(), but with dependencies the caller already holds.
   */
  public static ApiHeadersCatalogue provideApiHeadersCatalogue(SytaFenGoModule instance,
      LoginController loginController,
      ApplicationSharedData applicationSharedData) {
    return Preconditions.checkNotNull(
        instance.provideApiHeadersCatalogue(loginController, applicationSharedData),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
