/*
 * Dagger members injector for ConcurrencyHandler, holding one provider per injected field.
 * injectMembers asks each provider for an instance once per call and writes it straight into the
 * matching protected field through the static inject methods, in a fixed order ending with the
 * bus. The static methods also let a single field be set on its own.
 */
package com.sytafen.go.interfaces;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Final and stateless apart from the five providers set at construction, so one instance can
 * inject any number of handlers.
 */
public final class ConcurrencyHandler_MembersInjector implements MembersInjector<ConcurrencyHandler> {
  private final Provider<ApiManager> mApiManagerProvider;
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;
  private final Provider<LoginController> mLoginControllerProvider;
  private final Provider<ConvivaController> mConvivaControllerProvider;
  /**
   * Despite its name this holds a Provider of BusProvider, not a BusProvider itself.
   */
  private final Provider<BusProvider> mBusProvider;

  public ConcurrencyHandler_MembersInjector(
      Provider<ApiManager> mApiManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<BusProvider> mBusProvider) {
    this.mApiManagerProvider = mApiManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mBusProvider = mBusProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ConcurrencyHandler> create(
      Provider<ApiManager> mApiManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<BusProvider> mBusProvider) {
    return new ConcurrencyHandler_MembersInjector(
        mApiManagerProvider,
        mApplicationSharedDataProvider,
        mLoginControllerProvider,
        mConvivaControllerProvider,
        mBusProvider);
  }

  /**
   * Each get() call may yield a new or shared instance depending on the provider; this method does
   * not cache the results between calls.
   */
  @Override
  public void injectMembers(ConcurrencyHandler instance) {
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMBusProvider(instance, mBusProvider.get());
  }

  /**
   * Writes the protected field directly, which compiles because this class sits in the same
   * package as ConcurrencyHandler.
   */
  public static void injectMApiManager(ConcurrencyHandler instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMApplicationSharedData(
      ConcurrencyHandler instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMLoginController(
      ConcurrencyHandler instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMConvivaController(
      ConcurrencyHandler instance, ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  public static void injectMBusProvider(ConcurrencyHandler instance, BusProvider mBusProvider) {
    instance.mBusProvider = mBusProvider;
  }
}
