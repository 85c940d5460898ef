/*
 * Provides a ServerTimeController built by the module's provideServerTimeController from an
 * ApiManager and a ConnectivityUtils. get() resolves both from their Providers on every call and
 * passes them through the static helper. That helper invokes the module and throws
 * NullPointerException if the module returns null.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.utils.ConnectivityUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideServerTimeControllerFactory implements Factory<ServerTimeController> {
  private final SytaFenGoModule module;
  private final Provider<ApiManager> apiManagerProvider;
  private final Provider<ConnectivityUtils> connectivityUtilsProvider;

  public SytaFenGoModule_ProvideServerTimeControllerFactory(SytaFenGoModule module, Provider<ApiManager> apiManagerProvider, Provider<ConnectivityUtils> connectivityUtilsProvider) {  
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
    this.connectivityUtilsProvider = connectivityUtilsProvider;
  }

  @Override 
  public ServerTimeController get() {  
    // Java evaluates arguments left to right, so ApiManager is obtained before ConnectivityUtils.
    // The module is asked for a controller on each get().
    return provideServerTimeController(module, apiManagerProvider.get(), connectivityUtilsProvider.get());
  }

  public static SytaFenGoModule_ProvideServerTimeControllerFactory create(SytaFenGoModule module, Provider<ApiManager> apiManagerProvider, Provider<ConnectivityUtils> connectivityUtilsProvider) {  
    return new SytaFenGoModule_ProvideServerTimeControllerFactory(module, apiManagerProvider, connectivityUtilsProvider);
  }

  /**
   * Usable without a factory instance when a caller already holds both dependencies.
   */
  public static ServerTimeController provideServerTimeController(SytaFenGoModule instance, ApiManager apiManager, ConnectivityUtils connectivityUtils) {  
    return Preconditions.checkNotNull(
        instance.provideServerTimeController(apiManager, connectivityUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
