/*
 * Adapts the module's provideGatewayEndpoint method to Dagger's Factory interface. get() takes
 * shared data and the login controller from their providers and passes them with the module to the
 * static provideGatewayEndpoint. That method throws NullPointerException on a null endpoint.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

/**
 * Builds the "gateway" Endpoint from shared data and the login controller, both fetched on each get().
 */
public final class SytaFenGoModule_ProvideGatewayEndpointFactory implements Factory<Endpoint> {
  private final SytaFenGoModule module;

  /**
   * Asked on every get(), so the endpoint is built from the shared data the provider returns at
   * call time.
   */
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  private final Provider<LoginController> loginControllerProvider;

  public SytaFenGoModule_ProvideGatewayEndpointFactory(SytaFenGoModule module, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<LoginController> loginControllerProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  @Override
  public Endpoint get() {
    // The result is a plain Endpoint, the same type as the DM and core endpoints. The wiring
    // decides which adapter factory receives this one.
    return provideGatewayEndpoint(module, applicationSharedDataProvider.get(), loginControllerProvider.get());
  }

  public static SytaFenGoModule_ProvideGatewayEndpointFactory create(SytaFenGoModule module, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<LoginController> loginControllerProvider) {
    return new SytaFenGoModule_ProvideGatewayEndpointFactory(module, applicationSharedDataProvider, loginControllerProvider);
  }

  public static Endpoint provideGatewayEndpoint(SytaFenGoModule instance, ApplicationSharedData applicationSharedData, LoginController loginController) {
    // Static, so the same null-checked module call can be made without building a factory.
    return Preconditions.checkNotNull(instance.provideGatewayEndpoint(applicationSharedData, loginController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
