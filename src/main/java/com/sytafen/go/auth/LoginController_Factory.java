/*
 * Builds LoginController objects for Dagger from a Context provider and a ConnectivityUtils
 * provider; create stores the providers and get resolves both and passes them to the constructor.
 */
package com.sytafen.go.auth;

import android.content.Context;

import com.sytafen.go.utils.ConnectivityUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginController_Factory implements Factory<LoginController> {
  private final Provider<Context> contextProvider;
  private final Provider<ConnectivityUtils> connectivityUtilsProvider;

  public LoginController_Factory(
      Provider<Context> contextProvider, Provider<ConnectivityUtils> connectivityUtilsProvider) {  
    this.contextProvider = contextProvider;
    this.connectivityUtilsProvider = connectivityUtilsProvider;
  }

  @Override
  public LoginController get() {  
    // Both providers are read on every call and nothing is cached here, so each get returns a new
    // LoginController; newInstance skips the providers entirely.
    return new LoginController(
        contextProvider.get(), connectivityUtilsProvider.get());
  }

  public static LoginController_Factory create(
      Provider<Context> contextProvider, Provider<ConnectivityUtils> connectivityUtilsProvider) {  
    return new LoginController_Factory(contextProvider, connectivityUtilsProvider);
  }

  /**
   * Proxies {@link LoginController#LoginController(Context,ConnectivityUtils)}.
   */
  public static LoginController newInstance(
      Context context, ConnectivityUtils connectivityUtils) {  
    return new LoginController(context, connectivityUtils);
  }
}
