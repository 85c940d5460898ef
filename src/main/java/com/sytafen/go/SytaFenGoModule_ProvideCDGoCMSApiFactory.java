/*
 * Makes the SytaFenCMSAPI by giving a RestAdapter to SytaFenGoModule.provideCDGoCMSApi. Each get()
 * resolves the adapter first, then asks the module, and a null result ends in a
 * NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.SytaFenCMSAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Turns a RestAdapter into the SytaFenCMSAPI. Nothing here ties the adapter to a particular
 * endpoint, so the wiring of restAdapterProvider decides where calls go.
 */
public final class SytaFenGoModule_ProvideCDGoCMSApiFactory implements Factory<SytaFenCMSAPI>{
  private final SytaFenGoModule module;
  /**
   * Not touched by the constructor or create(), so a faulty adapter binding only shows up when the
   * API is first requested.
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public SytaFenGoModule_ProvideCDGoCMSApiFactory(SytaFenGoModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public SytaFenCMSAPI get() {
    // An exception from the adapter provider skips the module call entirely.
    SytaFenCMSAPI provided = module.provideCDGoCMSApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideCDGoCMSApiFactory create(SytaFenGoModule module,
      Provider<RestAdapter> restAdapterProvider) {
    return new SytaFenGoModule_ProvideCDGoCMSApiFactory(module, restAdapterProvider);
  }

  /**
   * Skips the provider for callers with an adapter in hand, but keeps the non-null rule of get().
   */
  public static SytaFenCMSAPI provideCDGoCMSApi(SytaFenGoModule instance,
      RestAdapter restAdapter) {
    return Preconditions.checkNotNull(instance.provideCDGoCMSApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
