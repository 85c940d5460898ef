/*
 * Produces ApiHeadersBasic objects on each get() call by passing the LoginController from its one
 * provider to SytaFenGoModule.provideApiHeaders, and turns a null result into a
 * NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.data.rest.ApiHeadersBasic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideApiHeadersFactory implements Factory<ApiHeadersBasic> {
  private final SytaFenGoModule module;

  private final Provider<LoginController> loginControllerProvider;

  public SytaFenGoModule_ProvideApiHeadersFactory(SytaFenGoModule module,
      Provider<LoginController> loginControllerProvider) {
    this.module = module;
    this.loginControllerProvider = loginControllerProvider;
  }

  @Override
  public ApiHeadersBasic get() {
    // The login controller is the only input; the module method is named provideApiHeaders while
    // the result type is ApiHeadersBasic.
    return Preconditions.checkNotNull(
        module.provideApiHeaders(loginControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SytaFenGoModule_ProvideApiHeadersFactory create(SytaFenGoModule module,
      Provider<LoginController> loginControllerProvider) {
    return new SytaFenGoModule_ProvideApiHeadersFactory(module, loginControllerProvider);
  }

  /**
   * Same build for a caller-held LoginController, without the provider.
   */
  public static ApiHeadersBasic provideApiHeaders(SytaFenGoModule instance,
      LoginController loginController) {
    return Preconditions.checkNotNull(
        instance.provideApiHeaders(loginController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
