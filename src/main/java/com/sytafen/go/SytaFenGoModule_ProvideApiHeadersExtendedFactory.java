/*
 * Supplies ApiHeadersExtended objects via SytaFenGoModule.provideApiHeadersExtended. It takes the
 * same four dependencies in the same order as the catalogue-extended factory, and differs only in
 * the module method it calls and the type it returns. Providers are stored at construction and
 * resolved on every get(). The static method builds from caller-held values, and both paths throw
 * NullPointerException if the module returns null.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.rest.ApiHeadersExtended;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideApiHeadersExtendedFactory implements Factory<ApiHeadersExtended> {
  private final SytaFenGoModule module;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  /**
   * Supplies the SplashLock, resolved fresh on each get().
   */
  private final Provider<SplashLock> splashLockProvider;

  private final Provider<AppConfigController> appConfigControllerProvider;

  public SytaFenGoModule_ProvideApiHeadersExtendedFactory(SytaFenGoModule module,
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
  public ApiHeadersExtended get() {
    // Order is login controller, shared data, splash lock, app config. Each provider is called
    // once per get(), so four lookups precede the module call.
    return Preconditions.checkNotNull(
        module.provideApiHeadersExtended(loginControllerProvider.get(),
        applicationSharedDataProvider.get(),
        splashLockProvider.get(),
        appConfigControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores but does not call the providers, so the factory can exist before its dependencies do.
   */
  public static SytaFenGoModule_ProvideApiHeadersExtendedFactory create(SytaFenGoModule module,
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<SplashLock> splashLockProvider,
      Provider<AppConfigController> appConfigControllerProvider) {
    return new SytaFenGoModule_ProvideApiHeadersExtendedFactory(module, loginControllerProvider, applicationSharedDataProvider, splashLockProvider, appConfigControllerProvider);
  }

  /**
   * Direct route for callers with built instances; it skips provider lookups but keeps the
   * non-null rule.
   */
  public static ApiHeadersExtended provideApiHeadersExtended(SytaFenGoModule instance,
      LoginController loginController,
      ApplicationSharedData applicationSharedData,
      SplashLock splashLock,
      AppConfigController appConfigController) {
    return Preconditions.checkNotNull(
        instance.provideApiHeadersExtended(loginController,
        applicationSharedData,
        splashLock,
        appConfigController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
