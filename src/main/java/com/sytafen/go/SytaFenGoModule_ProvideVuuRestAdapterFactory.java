/*
 * Assembles a Retrofit RestAdapter through the module's provideVuuRestAdapter from four inputs,
 * each supplied by a Provider: an Endpoint, an HTTP Client, an ApiHeadersCatalogueExtended and an
 * ApiGsonHelper. get() resolves them in that order and passes them to the static helper. That
 * helper calls the module and turns a null result into a NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiHeadersCatalogueExtended;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class SytaFenGoModule_ProvideVuuRestAdapterFactory implements Factory<RestAdapter> {
  private final SytaFenGoModule module;
  private final Provider<Endpoint> endpointProvider;
  private final Provider<Client> clientProvider;
  private final Provider<ApiHeadersCatalogueExtended> headersProvider;
  private final Provider<ApiGsonHelper> apiGsonHelperProvider;

  public SytaFenGoModule_ProvideVuuRestAdapterFactory(SytaFenGoModule module, Provider<Endpoint> endpointProvider, Provider<Client> clientProvider, Provider<ApiHeadersCatalogueExtended> headersProvider, Provider<ApiGsonHelper> apiGsonHelperProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.clientProvider = clientProvider;
    this.headersProvider = headersProvider;
    this.apiGsonHelperProvider = apiGsonHelperProvider;
  }

  @Override 
  public RestAdapter get() {  
    // Arguments are evaluated left to right, so the Endpoint Provider runs first, and an exception
    // from any Provider skips the module call.
    return provideVuuRestAdapter(module, endpointProvider.get(), clientProvider.get(), headersProvider.get(), apiGsonHelperProvider.get());
  }

  public static SytaFenGoModule_ProvideVuuRestAdapterFactory create(SytaFenGoModule module, Provider<Endpoint> endpointProvider, Provider<Client> clientProvider, Provider<ApiHeadersCatalogueExtended> headersProvider, Provider<ApiGsonHelper> apiGsonHelperProvider) {  
    return new SytaFenGoModule_ProvideVuuRestAdapterFactory(module, endpointProvider, clientProvider, headersProvider, apiGsonHelperProvider);
  }

  /**
   * Returns whatever adapter the module builds; the null check is the only extra rule applied
   * here.
   */
  public static RestAdapter provideVuuRestAdapter(SytaFenGoModule instance, Endpoint endpoint, Client client, ApiHeadersCatalogueExtended headers, ApiGsonHelper apiGsonHelper) {  
    return Preconditions.checkNotNull(
        instance.provideVuuRestAdapter(endpoint, client, headers, apiGsonHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
