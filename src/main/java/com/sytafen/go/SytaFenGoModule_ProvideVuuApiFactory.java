/*
 * Builds a VuuAPI by passing a Retrofit RestAdapter from a Provider to the module's provideVuuApi.
 * get() fetches the adapter on each call and routes it through the static helper, which throws
 * NullPointerException if the module returns null.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.VuuAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class SytaFenGoModule_ProvideVuuApiFactory implements Factory<VuuAPI> {
  private final SytaFenGoModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public SytaFenGoModule_ProvideVuuApiFactory(SytaFenGoModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public VuuAPI get() {  
    // The adapter's Provider runs first on each call; only that Provider's scoping can make the
    // adapter shared between calls.
    return provideVuuApi(module, restAdapterProvider.get());
  }

  public static SytaFenGoModule_ProvideVuuApiFactory create(SytaFenGoModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new SytaFenGoModule_ProvideVuuApiFactory(module, restAdapterProvider);
  }

  public static VuuAPI provideVuuApi(SytaFenGoModule instance, RestAdapter restAdapter) {  
    return Preconditions.checkNotNull(
        instance.provideVuuApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
