/*
 * Supplies ApiGsonHelper objects by passing five resolved dependencies to
 * SytaFenGoModule.provideApiGsonHelper. The providers stay unresolved in fields until get() runs,
 * so the graph can wire this factory before the session, translation, guest-mode and configuration
 * objects exist. Each get() resolves all five again and rejects a null result, and the static
 * method runs the same build with values the caller supplies.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideApiGsonHelperFactory implements Factory<ApiGsonHelper> {
  private final SytaFenGoModule module;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<TranslationController> translationControllerProvider;

  private final Provider<GuestModeController> guestModeControllerProvider;

  /**
   * Supplies the AppConfigController, which the module method takes as its fifth and last
   * argument.
   */
  private final Provider<AppConfigController> configControllerProvider;

  public SytaFenGoModule_ProvideApiGsonHelperFactory(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<TranslationController> translationControllerProvider,
      Provider<GuestModeController> guestModeControllerProvider,
      Provider<AppConfigController> configControllerProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.translationControllerProvider = translationControllerProvider;
    this.guestModeControllerProvider = guestModeControllerProvider;
    this.configControllerProvider = configControllerProvider;
  }

  @Override
  public ApiGsonHelper get() {
    // The module method fixes the argument order: shared data, login, translation, guest mode,
    // config. Calling get() twice resolves each provider twice, so it builds a second
    // ApiGsonHelper unless the module returns a cached one.
    return Preconditions.checkNotNull(
        module.provideApiGsonHelper(applicationSharedDataProvider.get(),
        loginControllerProvider.get(),
        translationControllerProvider.get(),
        guestModeControllerProvider.get(),
        configControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the providers and calls none of them, so creating the factory does nothing to the
   * dependencies themselves.
   */
  public static SytaFenGoModule_ProvideApiGsonHelperFactory create(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<TranslationController> translationControllerProvider,
      Provider<GuestModeController> guestModeControllerProvider,
      Provider<AppConfigController> configControllerProvider) {
    return new SytaFenGoModule_ProvideApiGsonHelperFactory(module, applicationSharedDataProvider, loginControllerProvider, translationControllerProvider, guestModeControllerProvider, configControllerProvider);
  }

  /**
   * For callers holding ready instances: no provider lookup happens, but a null from the module
   * still throws NullPointerException.
   */
  public static ApiGsonHelper provideApiGsonHelper(SytaFenGoModule instance,
      ApplicationSharedData applicationSharedData,
      LoginController loginController,
      TranslationController translationController,
      GuestModeController guestModeController,
      AppConfigController configController) {
    return Preconditions.checkNotNull(
        instance.provideApiGsonHelper(applicationSharedData,
        loginController,
        translationController,
        guestModeController,
        configController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
