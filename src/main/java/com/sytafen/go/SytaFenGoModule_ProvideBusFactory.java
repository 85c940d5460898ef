/*
 * Supplies the BusProvider from SytaFenGoModule.provideBus(). The module is asked afresh on every
 * get(), and a null result becomes a NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.bus.BusProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideBusFactory implements Factory<BusProvider>{
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideBusFactory(SytaFenGoModule module) {
    this.module = module;
  }

  @Override 
  public BusProvider get() {
    BusProvider provided = module.provideBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static SytaFenGoModule_ProvideBusFactory create(SytaFenGoModule module) {
    return new SytaFenGoModule_ProvideBusFactory(module);
  }

  /**
   * Calls the module without a factory, with the same null rule and message as get().
   */
  public static BusProvider provideBus(SytaFenGoModule instance) {
    return Preconditions.checkNotNull(instance.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
