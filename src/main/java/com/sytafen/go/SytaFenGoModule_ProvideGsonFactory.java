/*
 * Supplies a Gson instance by calling provideGson on the held module on each get() call, throwing
 * NullPointerException with a fixed message if the module returns null; nothing else is needed to
 * build it.
 */
package com.sytafen.go;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideGsonFactory implements Factory<Gson> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideGsonFactory(SytaFenGoModule module) {
    this.module = module;
  }

  @Override 
  public Gson get() {
    return provideGson(module);
  }

  public static SytaFenGoModule_ProvideGsonFactory create(SytaFenGoModule module) {
    return new SytaFenGoModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(SytaFenGoModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
