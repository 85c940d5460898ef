/*
 * Supplies a Retrofit RestAdapter built by the module's provideGlobalRestAdapter method from six
 * dependencies. get() pulls an Endpoint, a Client, an ApiHeadersExtended, an ApiGsonHelper, a
 * LoginController and an AppConfigController from their providers, in that order, and hands them
 * with the held module to the static helper. The helper calls the module and turns a null result
 * into a NullPointerException with a fixed message. The factory stores no result, so each get()
 * asks the module again.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiHeadersExtended;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class SytaFenGoModule_ProvideGlobalRestAdapterFactory implements Factory<RestAdapter> {
  private final SytaFenGoModule module;
  private final Provider<Endpoint> endpointProvider;
  private final Provider<Client> clientProvider;
  private final Provider<ApiHeadersExtended> headersProvider;
  private final Provider<ApiGsonHelper> apiGsonHelperProvider;
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<AppConfigController> appConfigControllerProvider;

  /**
   * The providers are kept without being called or checked for null, so a null provider only fails
   * with a NullPointerException when get() first runs.
   */
  public SytaFenGoModule_ProvideGlobalRestAdapterFactory(SytaFenGoModule module,
      Provider<Endpoint> endpointProvider,
      Provider<Client> clientProvider,
      Provider<ApiHeadersExtended> headersProvider,
      Provider<ApiGsonHelper> apiGsonHelperProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<AppConfigController> appConfigControllerProvider) {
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
    // Java evaluates arguments left to right, so the providers are asked in parameter order, and
    // one that throws stops the call before the module is reached.
    return provideGlobalRestAdapter(module, endpointProvider.get(), clientProvider.get(), headersProvider.get(), apiGsonHelperProvider.get(), loginControllerProvider.get(), appConfigControllerProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the same seven arguments in the same order.
   */
  public static SytaFenGoModule_ProvideGlobalRestAdapterFactory create(SytaFenGoModule module,
      Provider<Endpoint> endpointProvider,
      Provider<Client> clientProvider,
      Provider<ApiHeadersExtended> headersProvider,
      Provider<ApiGsonHelper> apiGsonHelperProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<AppConfigController> appConfigControllerProvider) {
    return new SytaFenGoModule_ProvideGlobalRestAdapterFactory(module, endpointProvider, clientProvider, headersProvider, apiGsonHelperProvider, loginControllerProvider, appConfigControllerProvider);
  }

  /**
   * Usable without a factory instance once the dependencies are at hand; despite their names,
   * every parameter after the module is an already resolved object, not a provider.
   */
  public static RestAdapter provideGlobalRestAdapter(SytaFenGoModule instance,
      Endpoint endpointProvider,
      Client clientProvider,
      ApiHeadersExtended headersProvider,
      ApiGsonHelper apiGsonHelperProvider,
      LoginController loginControllerProvider,
      AppConfigController appConfigControllerProvider) {
    // checkNotNull passes a non-null adapter through unchanged and throws NullPointerException
    // with this message otherwise, so no caller receives a null adapter.
    return Preconditions.checkNotNull(instance.provideGlobalRestAdapter(endpointProvider, clientProvider, headersProvider, apiGsonHelperProvider, loginControllerProvider, appConfigControllerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
