/*
 * Supplies an InHomeManager from the module's provideInHomeManager, fed with the
 * ApplicationSharedData its provider returns. get() resolves that single dependency, and the
 * static helper calls the module and rejects a null result with a NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideInHomeManagerFactory implements Factory<InHomeManager> {
  private final SytaFenGoModule module;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  public SytaFenGoModule_ProvideInHomeManagerFactory(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
  }

  @Override 
  public InHomeManager get() {
    // The shared-data provider is asked on every get() call, so the module receives whatever
    // instance that provider hands out at that moment.
    return provideInHomeManager(module, applicationSharedDataProvider.get());
  }

  public static SytaFenGoModule_ProvideInHomeManagerFactory create(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider) {
    return new SytaFenGoModule_ProvideInHomeManagerFactory(module, applicationSharedDataProvider);
  }

  /**
   * The second parameter is the resolved ApplicationSharedData itself, despite its name.
   */
  public static InHomeManager provideInHomeManager(SytaFenGoModule instance,
      ApplicationSharedData applicationSharedDataProvider) {
    return Preconditions.checkNotNull(instance.provideInHomeManager(applicationSharedDataProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
