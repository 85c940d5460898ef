/*
 * Builds a UserTypeController through the module's provideOttController method, implementing
 * Dagger's Factory so the object graph can ask for one on demand. get() resolves four dependencies
 * from their Providers, then passes them with the module to the static provideOttController, which
 * calls the module and rejects a null result. The static create and provide methods let callers
 * build the factory, or produce a value without a factory instance.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.UserTypeController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideOttControllerFactory implements Factory<UserTypeController> {
  private final SytaFenGoModule module;
  private final Provider<AppConfigController> appConfigControllerProvider;
  private final Provider<ApiManager> apiManagerProvider;
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  public SytaFenGoModule_ProvideOttControllerFactory(SytaFenGoModule module, Provider<AppConfigController> appConfigControllerProvider, Provider<ApiManager> apiManagerProvider, Provider<LoginController> loginControllerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider) {  
    this.module = module;
    this.appConfigControllerProvider = appConfigControllerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
  }

  /**
   * Each call reads every Provider anew and invokes the module again, so any caching must come
   * from the Providers or a wrapping scope.
   */
  @Override 
  public UserTypeController get() {  
    return provideOttController(module, appConfigControllerProvider.get(), apiManagerProvider.get(), loginControllerProvider.get(), applicationSharedDataProvider.get());
  }

  public static SytaFenGoModule_ProvideOttControllerFactory create(SytaFenGoModule module, Provider<AppConfigController> appConfigControllerProvider, Provider<ApiManager> apiManagerProvider, Provider<LoginController> loginControllerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider) {  
    return new SytaFenGoModule_ProvideOttControllerFactory(module, appConfigControllerProvider, apiManagerProvider, loginControllerProvider, applicationSharedDataProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null, so callers of
   * get() never receive a null controller.
   */
  public static UserTypeController provideOttController(SytaFenGoModule instance, AppConfigController appConfigController, ApiManager apiManager, LoginController loginController, ApplicationSharedData applicationSharedData) {  
    return Preconditions.checkNotNull(
        instance.provideOttController(appConfigController, apiManager, loginController, applicationSharedData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
