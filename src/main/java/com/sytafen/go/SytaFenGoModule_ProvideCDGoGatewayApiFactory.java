/*
 * Makes the SytaFenGatewayAPI from a RestAdapter via SytaFenGoModule.provideCDGoGatewayApi. Each
 * get() asks the adapter provider first and then the module, and turns a null result into a
 * NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.SytaFenGatewayAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Turns a RestAdapter into the SytaFenGatewayAPI. The adapter is fetched on each get(), and
 * the injected provider alone decides which one is used.
 */
public final class SytaFenGoModule_ProvideCDGoGatewayApiFactory implements Factory<SytaFenGatewayAPI>{
  private final SytaFenGoModule module;
  /**
   * Not used until get(), so a broken adapter binding surfaces when the gateway API is first
   * requested, not when the factory is built.
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public SytaFenGoModule_ProvideCDGoGatewayApiFactory(SytaFenGoModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public SytaFenGatewayAPI get() {
    // The adapter is resolved before the module call, so a failure there means the module is not
    // called.
    SytaFenGatewayAPI provided = module.provideCDGoGatewayApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideCDGoGatewayApiFactory create(SytaFenGoModule module,
      Provider<RestAdapter> restAdapterProvider) {
    return new SytaFenGoModule_ProvideCDGoGatewayApiFactory(module, restAdapterProvider);
  }

  /**
   * Lets callers that hold a RestAdapter skip the provider, with the same non-null rule as get().
   */
  public static SytaFenGatewayAPI provideCDGoGatewayApi(SytaFenGoModule instance,
      RestAdapter restAdapter) {
    return Preconditions.checkNotNull(instance.provideCDGoGatewayApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
