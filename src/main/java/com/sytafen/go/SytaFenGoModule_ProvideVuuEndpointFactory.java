/*
 * Returns the Retrofit Endpoint made by the module's provideVuuEndpoint, which takes no inputs.
 * get() calls the module on every request through a static helper that throws NullPointerException
 * when the module returns null.
 */
package com.sytafen.go;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.Endpoint;

public final class SytaFenGoModule_ProvideVuuEndpointFactory implements Factory<Endpoint> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideVuuEndpointFactory(SytaFenGoModule module) {  
    this.module = module;
  }

  @Override 
  public Endpoint get() {  
    return provideVuuEndpoint(module);
  }

  public static SytaFenGoModule_ProvideVuuEndpointFactory create(SytaFenGoModule module) {  
    return new SytaFenGoModule_ProvideVuuEndpointFactory(module);
  }

  public static Endpoint provideVuuEndpoint(SytaFenGoModule instance) {  
    return Preconditions.checkNotNull(
        instance.provideVuuEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
