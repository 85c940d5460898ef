/*
 * Supplies a SplashLock by calling the module's provideSplashLock, with no arguments, each time
 * get() runs. It throws NullPointerException with a fixed message if the module returns null
 * instead of a lock.
 */
package com.sytafen.go;

import com.sytafen.go.ui.SplashLock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideSplashLockFactory implements Factory<SplashLock> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideSplashLockFactory(SytaFenGoModule module) {  
    this.module = module;
  }

  @Override 
  public SplashLock get() {  
    return provideSplashLock(module);
  }

  public static SytaFenGoModule_ProvideSplashLockFactory create(SytaFenGoModule module) {  
    return new SytaFenGoModule_ProvideSplashLockFactory(module);
  }

  public static SplashLock provideSplashLock(SytaFenGoModule instance) {  
    return Preconditions.checkNotNull(
        instance.provideSplashLock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
