/*
 * Supplies an OkHttpClient by calling provideOkHttpClient on the held module on each get() call
 * and throwing NullPointerException with a fixed message if the module returns null.
 */
package com.sytafen.go;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideOkHttpClientFactory(SytaFenGoModule module) {
    this.module = module;
  }

  @Override 
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static SytaFenGoModule_ProvideOkHttpClientFactory create(SytaFenGoModule module) {
    return new SytaFenGoModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(SytaFenGoModule instance) {
    // The module method takes no arguments, so all client configuration happens inside the module.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
