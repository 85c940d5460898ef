/*
 * Supplies the CastSender by handing SytaFenGoModule.provideCastSender a SytaFenGoAPI. get()
 * resolves the API, asks the module, and throws a NullPointerException if the module returns null.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.SytaFenGoAPI;
import com.sytafen.go.player.chromecast.CastSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the CastSender around a SytaFenGoAPI taken from its provider on each get(). The REST
 * interface must therefore be obtainable before a sender can exist.
 */
public final class SytaFenGoModule_ProvideCastSenderFactory implements Factory<CastSender>{
  private final SytaFenGoModule module;
  /**
   * Read only in get(), so a failing API provider surfaces when a sender is requested, not when
   * this factory is created.
   */
  private final Provider<SytaFenGoAPI> restApiProvider;

  public SytaFenGoModule_ProvideCastSenderFactory(SytaFenGoModule module, Provider<SytaFenGoAPI> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override 
  public CastSender get() {
    // The API is resolved before the module call, so the module never runs if restApiProvider
    // throws.
    CastSender provided = module.provideCastSender(restApiProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideCastSenderFactory create(SytaFenGoModule module,
      Provider<SytaFenGoAPI> restApiProvider) {
    return new SytaFenGoModule_ProvideCastSenderFactory(module, restApiProvider);
  }

  /**
   * For callers with a SytaFenGoAPI at hand; the null check matches get().
   */
  public static CastSender provideCastSender(SytaFenGoModule instance,
      SytaFenGoAPI restApi) {
    return Preconditions.checkNotNull(instance.provideCastSender(restApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
