/*
 * Builds a RestAdapter through SytaFenGoModule.provideCMSRestAdapter from six inputs: an Endpoint,
 * an HTTP Client, an ApiHeadersCatalogue, an ApiGsonHelper, a LoginController and an
 * AppConfigController, each taken from its own Provider. Construction only stores the providers.
 * Each get() resolves all six and asks the module again, so this class caches nothing. A null
 * adapter ends in a NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiHeadersCatalogue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class SytaFenGoModule_ProvideCMSRestAdapterFactory implements Factory<RestAdapter>{
  private final SytaFenGoModule module;
  /**
   * Which Endpoint arrives here is set by how this provider is wired, not by this class.
   */
  private final Provider<Endpoint> endpointProvider;
  private final Provider<Client> clientProvider;
  private final Provider<ApiHeadersCatalogue> headersProvider;
  private final Provider<ApiGsonHelper> apiGsonHelperProvider;
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<AppConfigController> appConfigControllerProvider;

  /**
   * No provider is called here, so a missing or failing binding appears only at get().
   */
  public SytaFenGoModule_ProvideCMSRestAdapterFactory(SytaFenGoModule module, Provider<Endpoint> endpointProvider, Provider<Client> clientProvider, Provider<ApiHeadersCatalogue> headersProvider, Provider<ApiGsonHelper> apiGsonHelperProvider, Provider<LoginController> loginControllerProvider, Provider<AppConfigController> appConfigControllerProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.clientProvider = clientProvider;
    this.headersProvider = headersProvider;
    this.apiGsonHelperProvider = apiGsonHelperProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.appConfigControllerProvider = appConfigControllerProvider;
  }

  @Override 
  public RestAdapter get() {
    // Providers are called left to right, from endpointProvider through
    // appConfigControllerProvider. An exception from one stops the rest and the module call. The
    // argument order must stay aligned with the parameters of provideCMSRestAdapter, the
    // constructor and create().
    RestAdapter provided = module.provideCMSRestAdapter(endpointProvider.get(), clientProvider.get(), headersProvider.get(), apiGsonHelperProvider.get(), loginControllerProvider.get(), appConfigControllerProvider.get());
    // Rejects a null adapter here, so the API factories that take a RestAdapter never receive null
    // from this binding.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideCMSRestAdapterFactory create(SytaFenGoModule module,
      Provider<Endpoint> endpointProvider, Provider<Client> clientProvider,
      Provider<ApiHeadersCatalogue> headersProvider, Provider<ApiGsonHelper> apiGsonHelperProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<AppConfigController> appConfigControllerProvider) {
    return new SytaFenGoModule_ProvideCMSRestAdapterFactory(module, endpointProvider, clientProvider, headersProvider, apiGsonHelperProvider, loginControllerProvider, appConfigControllerProvider);
  }

  /**
   * Takes resolved values rather than providers, with the same non-null rule and message as get().
   */
  public static RestAdapter provideCMSRestAdapter(SytaFenGoModule instance,
      Endpoint endpoint, Client client, ApiHeadersCatalogue headers, ApiGsonHelper apiGsonHelper,
      LoginController loginController, AppConfigController appConfigController) {
    return Preconditions.checkNotNull(instance.provideCMSRestAdapter(endpoint, client, headers, apiGsonHelper, loginController, appConfigController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
