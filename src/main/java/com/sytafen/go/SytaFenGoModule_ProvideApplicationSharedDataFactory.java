/*
 * Produces ApplicationSharedData by passing a LoginController, taken from its provider, to
 * SytaFenGoModule.provideApplicationSharedData. The controller is fetched on each get(), so the
 * provider's scoping decides whether the same one is reused. A null from the module stops with a
 * NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideApplicationSharedDataFactory implements Factory<ApplicationSharedData>{
  private final SytaFenGoModule module;
  private final Provider<LoginController> loginControllerProvider;

  public SytaFenGoModule_ProvideApplicationSharedDataFactory(SytaFenGoModule module, Provider<LoginController> loginControllerProvider) {
    this.module = module;
    this.loginControllerProvider = loginControllerProvider;
  }

  @Override 
  public ApplicationSharedData get() {
    // The LoginController is resolved first, so if its provider throws, the module method is never
    // called.
    ApplicationSharedData provided = module.provideApplicationSharedData(loginControllerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideApplicationSharedDataFactory create(SytaFenGoModule module,
      Provider<LoginController> loginControllerProvider) {
    return new SytaFenGoModule_ProvideApplicationSharedDataFactory(module, loginControllerProvider);
  }

  /**
   * Applies the same null rule as get(), for callers that already hold a LoginController and need
   * no Provider.
   */
  public static ApplicationSharedData provideApplicationSharedData(SytaFenGoModule instance,
      LoginController loginController) {
    return Preconditions.checkNotNull(instance.provideApplicationSharedData(loginController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
