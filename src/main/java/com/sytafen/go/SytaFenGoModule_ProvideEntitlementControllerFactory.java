/*
 * Adapts the module's provideEntitlementController method to Dagger's Factory interface. get()
 * pulls the login controller and then shared data from their providers. It passes them with the
 * module to the static provideEntitlementController, which throws NullPointerException if the
 * module returns null.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.EntitlementController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the EntitlementController from the login controller and shared data.
 */
public final class SytaFenGoModule_ProvideEntitlementControllerFactory implements Factory<EntitlementController> {
  /**
   * The module whose provideEntitlementController builds the result.
   */
  private final SytaFenGoModule module;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  public SytaFenGoModule_ProvideEntitlementControllerFactory(SytaFenGoModule module, Provider<LoginController> loginControllerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider) {
    this.module = module;
    this.loginControllerProvider = loginControllerProvider;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
  }

  @Override
  public EntitlementController get() {
    // The order here is login controller first and shared data second, the reverse of the endpoint
    // factories. It must stay in step with the static method's parameters.
    return provideEntitlementController(module, loginControllerProvider.get(), applicationSharedDataProvider.get());
  }

  public static SytaFenGoModule_ProvideEntitlementControllerFactory create(SytaFenGoModule module, Provider<LoginController> loginControllerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider) {
    return new SytaFenGoModule_ProvideEntitlementControllerFactory(module, loginControllerProvider, applicationSharedDataProvider);
  }

  public static EntitlementController provideEntitlementController(SytaFenGoModule instance, LoginController loginController, ApplicationSharedData applicationSharedData) {
    // The null check means get() either returns a controller or throws; it never returns null.
    return Preconditions.checkNotNull(instance.provideEntitlementController(loginController, applicationSharedData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
