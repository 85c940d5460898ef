/*
 * Makes the SytaFenGoAPI by handing a RestAdapter to SytaFenGoModule.provideCDGoApi. get() first
 * asks restAdapterProvider, then the module, and throws a NullPointerException if the module
 * yields null.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.SytaFenGoAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates the SytaFenGoAPI from a RestAdapter fetched on each get(). Which adapter that is
 * depends on the injected provider, not on this class.
 */
public final class SytaFenGoModule_ProvideCDGoApiFactory implements Factory<SytaFenGoAPI>{
  private final SytaFenGoModule module;
  /**
   * Only read inside get(), so building the factory does not need an adapter to be ready.
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public SytaFenGoModule_ProvideCDGoApiFactory(SytaFenGoModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public SytaFenGoAPI get() {
    // If restAdapterProvider throws, the module is never called.
    SytaFenGoAPI provided = module.provideCDGoApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideCDGoApiFactory create(SytaFenGoModule module,
      Provider<RestAdapter> restAdapterProvider) {
    return new SytaFenGoModule_ProvideCDGoApiFactory(module, restAdapterProvider);
  }

  /**
   * For callers that already hold a RestAdapter; the same null check as get() applies.
   */
  public static SytaFenGoAPI provideCDGoApi(SytaFenGoModule instance,
      RestAdapter restAdapter) {
    return Preconditions.checkNotNull(instance.provideCDGoApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
