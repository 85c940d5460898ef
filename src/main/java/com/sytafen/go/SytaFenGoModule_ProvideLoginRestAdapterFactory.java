/*
 * Supplies the RestAdapter for login calls through the module's provideLoginRestAdapter. It is
 * wired like the global adapter factory but takes only four dependencies: an Endpoint, a Client,
 * an ApiGsonHelper and ApiHeadersBasic instead of ApiHeadersExtended, with no LoginController or
 * AppConfigController. get() resolves them in parameter order and the static helper rejects a null
 * adapter with a NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiHeadersBasic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class SytaFenGoModule_ProvideLoginRestAdapterFactory implements Factory<RestAdapter> {
  private final SytaFenGoModule module;
  private final Provider<Endpoint> endpointProvider;
  private final Provider<Client> clientProvider;
  /**
   * Typed to ApiHeadersBasic, so this adapter is built with a different header type from the one
   * the global adapter factory passes to its module method.
   */
  private final Provider<ApiHeadersBasic> headersProvider;
  private final Provider<ApiGsonHelper> apiGsonHelperProvider;

  public SytaFenGoModule_ProvideLoginRestAdapterFactory(SytaFenGoModule module,
      Provider<Endpoint> endpointProvider,
      Provider<Client> clientProvider,
      Provider<ApiHeadersBasic> headersProvider,
      Provider<ApiGsonHelper> apiGsonHelperProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.clientProvider = clientProvider;
    this.headersProvider = headersProvider;
    this.apiGsonHelperProvider = apiGsonHelperProvider;
  }

  @Override 
  public RestAdapter get() {
    // Arguments are evaluated left to right, so the endpoint is resolved first and the Gson helper
    // last.
    return provideLoginRestAdapter(module, endpointProvider.get(), clientProvider.get(), headersProvider.get(), apiGsonHelperProvider.get());
  }

  public static SytaFenGoModule_ProvideLoginRestAdapterFactory create(SytaFenGoModule module,
      Provider<Endpoint> endpointProvider,
      Provider<Client> clientProvider,
      Provider<ApiHeadersBasic> headersProvider,
      Provider<ApiGsonHelper> apiGsonHelperProvider) {
    return new SytaFenGoModule_ProvideLoginRestAdapterFactory(module, endpointProvider, clientProvider, headersProvider, apiGsonHelperProvider);
  }

  /**
   * Every parameter after the module is a resolved object, not a provider, so this can be called
   * directly once all four are available.
   */
  public static RestAdapter provideLoginRestAdapter(SytaFenGoModule instance,
      Endpoint endpointProvider,
      Client clientProvider,
      ApiHeadersBasic headersProvider,
      ApiGsonHelper apiGsonHelperProvider) {
    return Preconditions.checkNotNull(instance.provideLoginRestAdapter(endpointProvider, clientProvider, headersProvider, apiGsonHelperProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
