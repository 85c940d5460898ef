/*
 * Adapts the module's provideGatewayRestAdapter method to Dagger's Factory interface. Six
 * dependency providers are kept with the module. Each get() pulls a value from every provider, in
 * parameter order, and hands them to the static provideGatewayRestAdapter. That method calls the
 * module and turns a null adapter into a NullPointerException. Which Endpoint arrives depends only
 * on the provider passed to create().
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiHeadersBasic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Builds the "gateway" RestAdapter; it is handed the "gateway" endpoint and the basic headers.
 */
public final class SytaFenGoModule_ProvideGatewayRestAdapterFactory implements Factory<RestAdapter> {
  private final SytaFenGoModule module;

  /**
   * Plain Endpoint type, shared with the DM and core endpoint factories. Only the provider passed
   * in tells them apart.
   */
  private final Provider<Endpoint> endpointProvider;

  private final Provider<Client> clientProvider;

  /**
   * ApiHeadersBasic is the one parameter type that differs from the DM adapter factory, which
   * takes ApiHeadersCatalogueExtended.
   */
  private final Provider<ApiHeadersBasic> headersProvider;

  private final Provider<ApiGsonHelper> apiGsonHelperProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<AppConfigController> appConfigControllerProvider;

  public SytaFenGoModule_ProvideGatewayRestAdapterFactory(SytaFenGoModule module, Provider<Endpoint> endpointProvider, Provider<Client> clientProvider, Provider<ApiHeadersBasic> headersProvider, Provider<ApiGsonHelper> apiGsonHelperProvider, Provider<LoginController> loginControllerProvider, Provider<AppConfigController> appConfigControllerProvider) {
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
    // Seven values are fetched per call with no caching. They must stay in the order endpoint,
    // client, headers, gson helper, login controller, app config to match the static method.
    return provideGatewayRestAdapter(module, endpointProvider.get(), clientProvider.get(), headersProvider.get(), apiGsonHelperProvider.get(), loginControllerProvider.get(), appConfigControllerProvider.get());
  }

  public static SytaFenGoModule_ProvideGatewayRestAdapterFactory create(SytaFenGoModule module, Provider<Endpoint> endpointProvider, Provider<Client> clientProvider, Provider<ApiHeadersBasic> headersProvider, Provider<ApiGsonHelper> apiGsonHelperProvider, Provider<LoginController> loginControllerProvider, Provider<AppConfigController> appConfigControllerProvider) {
    return new SytaFenGoModule_ProvideGatewayRestAdapterFactory(module, endpointProvider, clientProvider, headersProvider, apiGsonHelperProvider, loginControllerProvider, appConfigControllerProvider);
  }

  public static RestAdapter provideGatewayRestAdapter(SytaFenGoModule instance, Endpoint endpoint, Client client, ApiHeadersBasic headers, ApiGsonHelper apiGsonHelper, LoginController loginController, AppConfigController appConfigController) {
    // A null from the module fails here at construction, not at the first request.
    return Preconditions.checkNotNull(instance.provideGatewayRestAdapter(endpoint, client, headers, apiGsonHelper, loginController, appConfigController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
