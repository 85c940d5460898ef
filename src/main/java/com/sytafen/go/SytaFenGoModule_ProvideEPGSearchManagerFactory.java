/*
 * Adapts the module's no-argument provideEPGSearchManager method to Dagger's Factory interface.
 * get() hands the stored module to the static method, which calls it and throws
 * NullPointerException with the given message on a null result.
 */
package com.sytafen.go;

import com.sytafen.go.managers.EPGSearchManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the EPGSearchManager; it has no provider dependencies.
 */
public final class SytaFenGoModule_ProvideEPGSearchManagerFactory implements Factory<EPGSearchManager> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideEPGSearchManagerFactory(SytaFenGoModule module) {
    this.module = module;
  }

  @Override
  public EPGSearchManager get() {
    // No instance is kept here, so each call reaches the module again.
    return provideEPGSearchManager(module);
  }

  public static SytaFenGoModule_ProvideEPGSearchManagerFactory create(SytaFenGoModule module) {
    return new SytaFenGoModule_ProvideEPGSearchManagerFactory(module);
  }

  public static EPGSearchManager provideEPGSearchManager(SytaFenGoModule instance) {
    return Preconditions.checkNotNull(instance.provideEPGSearchManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
