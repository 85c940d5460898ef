/*
 * Supplies the ConnectivityManager from SytaFenGoModule.provideConnectivityManager(), which takes
 * no arguments. The module is asked on every get(), and a null answer becomes a
 * NullPointerException.
 */
package com.sytafen.go;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager>{
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideConnectivityManagerFactory(SytaFenGoModule module) {
    this.module = module;
  }

  @Override 
  public ConnectivityManager get() {
    ConnectivityManager provided = module.provideConnectivityManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideConnectivityManagerFactory create(
      SytaFenGoModule module) {
    return new SytaFenGoModule_ProvideConnectivityManagerFactory(module);
  }

  /**
   * Calls a module instance directly, with the same null check as get(), for use without a factory
   * object.
   */
  public static ConnectivityManager provideConnectivityManager(SytaFenGoModule instance) {
    return Preconditions.checkNotNull(instance.provideConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
