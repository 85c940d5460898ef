/*
 * Makes the SytaFenDMAPI by handing a RestAdapter to SytaFenGoModule.provideCDGoDMApi. get()
 * resolves the adapter, calls the module, and rejects a null result with a NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.SytaFenDMAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Turns a RestAdapter into the SytaFenDMAPI. The adapter is whatever the injected provider
 * returns on each get(), so the wiring decides its endpoint.
 */
public final class SytaFenGoModule_ProvideCDGoDMApiFactory implements Factory<SytaFenDMAPI>{
  private final SytaFenGoModule module;
  /**
   * Only read in get(), so creating this factory does not require a ready adapter.
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public SytaFenGoModule_ProvideCDGoDMApiFactory(SytaFenGoModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public SytaFenDMAPI get() {
    // If the adapter provider throws, the module method is never reached.
    SytaFenDMAPI provided = module.provideCDGoDMApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideCDGoDMApiFactory create(SytaFenGoModule module,
      Provider<RestAdapter> restAdapterProvider) {
    return new SytaFenGoModule_ProvideCDGoDMApiFactory(module, restAdapterProvider);
  }

  /**
   * For callers who already have a RestAdapter; it applies the same null check and message as
   * get().
   */
  public static SytaFenDMAPI provideCDGoDMApi(SytaFenGoModule instance,
      RestAdapter restAdapter) {
    return Preconditions.checkNotNull(instance.provideCDGoDMApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
