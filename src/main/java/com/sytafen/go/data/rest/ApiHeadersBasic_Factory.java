/*
 * Dagger factory that builds an ApiHeadersBasic from providers of the Application and
 * LoginController. The providers are resolved only when get or the constructor is called.
 */
package com.sytafen.go.data.rest;

import android.app.Application;

import com.sytafen.go.auth.LoginController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiHeadersBasic_Factory implements Factory<ApiHeadersBasic> {
  private final Provider<Application> applicationProvider;

  private final Provider<LoginController> loginControllerProvider;

  public ApiHeadersBasic_Factory(
      Provider<Application> applicationProvider,
      Provider<LoginController> loginControllerProvider) {
    this.applicationProvider = applicationProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  /**
   * Builds a fresh interceptor on each call; any single-instance behaviour is left to the
   * component that uses this factory.
   */
  @Override
  public ApiHeadersBasic get() {    return new ApiHeadersBasic(applicationProvider.get(), loginControllerProvider.get());
  }

  public static ApiHeadersBasic_Factory create(
      Provider<Application> applicationProvider,
      Provider<LoginController> loginControllerProvider) {
    return new ApiHeadersBasic_Factory(applicationProvider, loginControllerProvider);
  }

  /**
   * Direct construction for callers that already hold the dependencies.
   */
  public static ApiHeadersBasic newInstance(Application application, LoginController loginController) {
    return new ApiHeadersBasic(application, loginController);
  }
}
