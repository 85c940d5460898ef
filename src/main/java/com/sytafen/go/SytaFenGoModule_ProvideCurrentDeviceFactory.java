/*
 * Adapts the module's no-argument CurrentDevice method to Dagger's Factory interface. get() passes
 * the stored module to the static provideCurrentDevice, which calls the module and throws
 * NullPointerException with the given message if it returns null.
 */
package com.sytafen.go;

import com.sytafen.go.data.model.CurrentDevice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the CurrentDevice; it has no dependencies.
 */
public final class SytaFenGoModule_ProvideCurrentDeviceFactory implements Factory<CurrentDevice> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideCurrentDeviceFactory(SytaFenGoModule module) {
    this.module = module;
  }

  @Override
  public CurrentDevice get() {
    // No value is kept, so each call asks the module afresh; whether the device object is shared
    // depends on the module.
    return provideCurrentDevice(module);
  }

  public static SytaFenGoModule_ProvideCurrentDeviceFactory create(SytaFenGoModule module) {
    return new SytaFenGoModule_ProvideCurrentDeviceFactory(module);
  }

  public static CurrentDevice provideCurrentDevice(SytaFenGoModule instance) {
    return Preconditions.checkNotNull(instance.provideCurrentDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
