/*
 * Supplies a LoginController by resolving a ConnectivityUtils from its provider and passing it to
 * the module's provideLoginController. The static helper turns a null result into a
 * NullPointerException with a fixed message, and no result is kept between get() calls.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.utils.ConnectivityUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideLoginControllerFactory implements Factory<LoginController> {
  private final SytaFenGoModule module;
  private final Provider<ConnectivityUtils> connectivityUtilsProvider;

  public SytaFenGoModule_ProvideLoginControllerFactory(SytaFenGoModule module,
      Provider<ConnectivityUtils> connectivityUtilsProvider) {
    this.module = module;
    this.connectivityUtilsProvider = connectivityUtilsProvider;
  }

  @Override 
  public LoginController get() {
    // ConnectivityUtils is resolved before the module is called, so an exception from that
    // provider leaves the module untouched.
    return provideLoginController(module, connectivityUtilsProvider.get());
  }

  public static SytaFenGoModule_ProvideLoginControllerFactory create(SytaFenGoModule module,
      Provider<ConnectivityUtils> connectivityUtilsProvider) {
    return new SytaFenGoModule_ProvideLoginControllerFactory(module, connectivityUtilsProvider);
  }

  public static LoginController provideLoginController(SytaFenGoModule instance,
      ConnectivityUtils connectivityUtilsProvider) {
    return Preconditions.checkNotNull(instance.provideLoginController(connectivityUtilsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
