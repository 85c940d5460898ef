/*
 * Supplies the Application held by SytaFenGoModule as a Dagger Factory. get() asks the module on
 * every call and throws a NullPointerException instead of passing on a null result.
 */
package com.sytafen.go;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideApplicationFactory implements Factory<Application>{
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideApplicationFactory(SytaFenGoModule module) {
    this.module = module;
  }

  @Override 
  public Application get() {
    Application provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideApplicationFactory create(SytaFenGoModule module) {
    return new SytaFenGoModule_ProvideApplicationFactory(module);
  }

  /**
   * Calls the module directly, with no factory instance. Preconditions.checkNotNull gives the same
   * NullPointerException and message as get() when the module returns null.
   */
  public static Application provideApplication(SytaFenGoModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
