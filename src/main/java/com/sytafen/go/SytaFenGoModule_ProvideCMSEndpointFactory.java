/*
 * Produces the retrofit Endpoint by passing ApplicationSharedData and a LoginController to
 * SytaFenGoModule.provideCMSEndpoint. Both are taken from providers on every get(), and a null
 * Endpoint stops with a NullPointerException. The constructor and create() only store references,
 * so neither provider is used until the first get().
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class SytaFenGoModule_ProvideCMSEndpointFactory implements Factory<Endpoint>{
  private final SytaFenGoModule module;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;
  private final Provider<LoginController> loginControllerProvider;

  public SytaFenGoModule_ProvideCMSEndpointFactory(SytaFenGoModule module, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<LoginController> loginControllerProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  @Override 
  public Endpoint get() {
    // Arguments are evaluated left to right, so applicationSharedDataProvider is asked before
    // loginControllerProvider. A failure in the first skips the second and the module call.
    Endpoint provided = module.provideCMSEndpoint(applicationSharedDataProvider.get(), loginControllerProvider.get());
    // Enforces the non-null contract, so code that builds adapters from this Endpoint never
    // receives null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideCMSEndpointFactory create(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<LoginController> loginControllerProvider) {
    return new SytaFenGoModule_ProvideCMSEndpointFactory(module, applicationSharedDataProvider, loginControllerProvider);
  }

  /**
   * Variant for callers that already hold both objects; checkNotNull applies the same null rule.
   */
  public static Endpoint provideCMSEndpoint(SytaFenGoModule instance,
      ApplicationSharedData applicationSharedData, LoginController loginController) {
    return Preconditions.checkNotNull(instance.provideCMSEndpoint(applicationSharedData, loginController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
