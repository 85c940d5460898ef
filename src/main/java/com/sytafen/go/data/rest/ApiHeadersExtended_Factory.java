/*
 * Dagger factory that builds ApiHeadersExtended from five providers. Each provider is resolved
 * when an instance is built, and the values are passed to the constructor in a fixed order.
 */
package com.sytafen.go.data.rest;

import android.app.Application;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiHeadersExtended_Factory implements Factory<ApiHeadersExtended> {
  /**
   * One provider per constructor argument, held until get is called.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  private final Provider<SplashLock> splashLockProvider;

  private final Provider<AppConfigController> appConfigControllerProvider;

  /**
   * Argument order must match the ApiHeadersExtended constructor: application, login controller,
   * shared data, splash lock, app config.
   */
  public ApiHeadersExtended_Factory(
      Provider<Application> applicationProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<SplashLock> splashLockProvider,
      Provider<AppConfigController> appConfigControllerProvider) {
    this.applicationProvider = applicationProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.splashLockProvider = splashLockProvider;
    this.appConfigControllerProvider = appConfigControllerProvider;
  }

  /**
   * Builds a new interceptor on each call, drawing current values from all five providers.
   */
  @Override
  public ApiHeadersExtended get() {    return new ApiHeadersExtended(applicationProvider.get(), loginControllerProvider.get(), applicationSharedDataProvider.get(), splashLockProvider.get(), appConfigControllerProvider.get());
  }

  /**
   * Static entry point that wraps the providers in a factory.
   */
  public static ApiHeadersExtended_Factory create(
      Provider<Application> applicationProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<SplashLock> splashLockProvider,
      Provider<AppConfigController> appConfigControllerProvider) {
    return new ApiHeadersExtended_Factory(applicationProvider, loginControllerProvider, applicationSharedDataProvider, splashLockProvider, appConfigControllerProvider);
  }

  /**
   * Builds directly from ready dependencies, bypassing the providers.
   */
  public static ApiHeadersExtended newInstance(Application application, LoginController loginController, ApplicationSharedData applicationSharedData, SplashLock splashLock, AppConfigController appConfigController) {
    return new ApiHeadersExtended(application, loginController, applicationSharedData, splashLock, appConfigController);
  }
}
