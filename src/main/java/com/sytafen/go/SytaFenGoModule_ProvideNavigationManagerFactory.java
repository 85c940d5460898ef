/*
 * Supplies a NavigationFragmentManager from the module's provideNavigationManager, fed with the
 * AppConfigController its provider returns. get() resolves that controller, and the static helper
 * calls the module and rejects a null result with a NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideNavigationManagerFactory implements Factory<NavigationFragmentManager> {
  private final SytaFenGoModule module;
  private final Provider<AppConfigController> appConfigControllerProvider;

  public SytaFenGoModule_ProvideNavigationManagerFactory(SytaFenGoModule module,
      Provider<AppConfigController> appConfigControllerProvider) {
    this.module = module;
    this.appConfigControllerProvider = appConfigControllerProvider;
  }

  @Override 
  public NavigationFragmentManager get() {
    // The controller is fetched on every get() call, so the module receives whichever
    // AppConfigController instance the provider hands out at that time.
    return provideNavigationManager(module, appConfigControllerProvider.get());
  }

  public static SytaFenGoModule_ProvideNavigationManagerFactory create(SytaFenGoModule module,
      Provider<AppConfigController> appConfigControllerProvider) {
    return new SytaFenGoModule_ProvideNavigationManagerFactory(module, appConfigControllerProvider);
  }

  /**
   * The second parameter is an AppConfigController instance, not a provider, despite its name.
   */
  public static NavigationFragmentManager provideNavigationManager(SytaFenGoModule instance,
      AppConfigController appConfigControllerProvider) {
    return Preconditions.checkNotNull(instance.provideNavigationManager(appConfigControllerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
