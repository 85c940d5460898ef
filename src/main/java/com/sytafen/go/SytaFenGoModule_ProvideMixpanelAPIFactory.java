/*
 * Supplies a MixpanelAPI by calling provideMixpanelAPI on the held module on each get() call and
 * throwing NullPointerException with a fixed message if the module returns null.
 */
package com.sytafen.go;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SytaFenGoModule_ProvideMixpanelAPIFactory implements Factory<MixpanelAPI> {
  private final SytaFenGoModule module;

  public SytaFenGoModule_ProvideMixpanelAPIFactory(SytaFenGoModule module) {
    this.module = module;
  }

  @Override 
  public MixpanelAPI get() {
    return provideMixpanelAPI(module);
  }

  public static SytaFenGoModule_ProvideMixpanelAPIFactory create(SytaFenGoModule module) {
    return new SytaFenGoModule_ProvideMixpanelAPIFactory(module);
  }

  public static MixpanelAPI provideMixpanelAPI(SytaFenGoModule instance) {
    // The module method takes no arguments here, so any setup the API needs has to happen inside
    // the module.
    return Preconditions.checkNotNull(instance.provideMixpanelAPI(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
