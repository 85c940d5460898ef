/*
 * Hands out the Android SharedPreferences returned by the module's provideSharedPreferences, which
 * takes no inputs. get() delegates to the static helper, which turns a null from the module into a
 * NullPointerException.
 */
package com.sytafen.go;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideSharedPreferencesFactory(SytaFenGoModule module) {  
    this.module = module;
  }

  @Override 
  public SharedPreferences get() {  
    // Nothing is cached here; each call goes back to the module.
    return provideSharedPreferences(module);
  }

  public static SytaFenGoModule_ProvideSharedPreferencesFactory create(SytaFenGoModule module) {  
    return new SytaFenGoModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(SytaFenGoModule instance) {  
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
