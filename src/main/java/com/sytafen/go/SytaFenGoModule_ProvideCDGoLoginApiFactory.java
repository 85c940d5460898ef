/*
 * Makes the SytaFenGoLoginAPI by passing a RestAdapter to SytaFenGoModule.provideCDGoLoginApi.
 * get() resolves the adapter first, then calls the module, and a null result raises a
 * NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.SytaFenGoLoginAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Turns a RestAdapter into the SytaFenGoLoginAPI. The adapter is fetched on each get(), and
 * the injected provider alone decides which one is used.
 */
public final class SytaFenGoModule_ProvideCDGoLoginApiFactory implements Factory<SytaFenGoLoginAPI>{
  private final SytaFenGoModule module;
  /**
   * Read only inside get(), so constructing the factory never needs the adapter to exist yet.
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public SytaFenGoModule_ProvideCDGoLoginApiFactory(SytaFenGoModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public SytaFenGoLoginAPI get() {
    // If restAdapterProvider throws, the module method does not run.
    SytaFenGoLoginAPI provided = module.provideCDGoLoginApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideCDGoLoginApiFactory create(SytaFenGoModule module,
      Provider<RestAdapter> restAdapterProvider) {
    return new SytaFenGoModule_ProvideCDGoLoginApiFactory(module, restAdapterProvider);
  }

  /**
   * For callers that already hold a RestAdapter; the null check and message match get().
   */
  public static SytaFenGoLoginAPI provideCDGoLoginApi(SytaFenGoModule instance,
      RestAdapter restAdapter) {
    return Preconditions.checkNotNull(instance.provideCDGoLoginApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
