/*
 * Builds ApiHeadersCatalogueExtended objects through
 * SytaFenGoModule.provideApiHeadersCatalogueEExtended, feeding it a LoginController,
 * ApplicationSharedData, a SplashLock and an AppConfigController. The factory holds one provider
 * per dependency and resolves them only when get() is called, so each call reads the providers'
 * current values. The static method offers the same build with values passed in directly. In both
 * paths a null from the module becomes a NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.rest.ApiHeadersCatalogueExtended;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideApiHeadersCatalogueEExtendedFactory implements Factory<ApiHeadersCatalogueExtended> {
  private final SytaFenGoModule module;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  /**
   * Third module argument; like the others it is resolved on each get(), never at construction.
   */
  private final Provider<SplashLock> splashLockProvider;

  private final Provider<AppConfigController> appConfigControllerProvider;

  public SytaFenGoModule_ProvideApiHeadersCatalogueEExtendedFactory(SytaFenGoModule module,
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<SplashLock> splashLockProvider,
      Provider<AppConfigController> appConfigControllerProvider) {
    this.module = module;
    this.loginControllerProvider = loginControllerProvider;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.splashLockProvider = splashLockProvider;
    this.appConfigControllerProvider = appConfigControllerProvider;
  }

  @Override
  public ApiHeadersCatalogueExtended get() {
    // The module method name carries a doubled E while the return type does not. Both are used
    // exactly as declared, so renaming one side means renaming the calls here and in the static
    // method.
    return Preconditions.checkNotNull(
        module.provideApiHeadersCatalogueEExtended(loginControllerProvider.get(),
        applicationSharedDataProvider.get(),
        splashLockProvider.get(),
        appConfigControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor; the four providers are stored unresolved.
   */
  public static SytaFenGoModule_ProvideApiHeadersCatalogueEExtendedFactory create(SytaFenGoModule module,
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<SplashLock> splashLockProvider,
      Provider<AppConfigController> appConfigControllerProvider) {
    return new SytaFenGoModule_ProvideApiHeadersCatalogueEExtendedFactory(module, loginControllerProvider, applicationSharedDataProvider, splashLockProvider, appConfigControllerProvider);
  }

  /**
   * Same parameter order as get(): login, shared data, splash lock, config.
   */
  public static ApiHeadersCatalogueExtended provideApiHeadersCatalogueEExtended(SytaFenGoModule instance,
      LoginController loginController,
      ApplicationSharedData applicationSharedData,
      SplashLock splashLock,
      AppConfigController appConfigController) {
    return Preconditions.checkNotNull(
        instance.provideApiHeadersCatalogueEExtended(loginController,
        applicationSharedData,
        splashLock,
        appConfigController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
