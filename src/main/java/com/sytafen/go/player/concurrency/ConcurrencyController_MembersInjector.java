/*
 * Fills the five dependencies that a ConcurrencyController inherits from ConcurrencyHandler: API
 * manager, shared data, login controller, ConvivaController and bus provider. The fields belong to
 * the base class, so injectMembers assigns them through ConcurrencyHandler_MembersInjector's
 * static setters rather than its own. create and the constructor only keep the providers. No value
 * is resolved until injectMembers runs.
 */
package com.sytafen.go.player.concurrency;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.interfaces.ConcurrencyHandler_MembersInjector;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConcurrencyController_MembersInjector implements MembersInjector<ConcurrencyController> {
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<BusProvider> mBusProvider;

  /**
   * Only providers are stored, so building this injector never constructs any dependency.
   */
  public ConcurrencyController_MembersInjector(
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

  public static MembersInjector<ConcurrencyController> create(
      Provider<ApiManager> mApiManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<BusProvider> mBusProvider) {
    return new ConcurrencyController_MembersInjector(mApiManagerProvider, mApplicationSharedDataProvider, mLoginControllerProvider, mConvivaControllerProvider, mBusProvider);
  }

  @Override
  public void injectMembers(ConcurrencyController instance) {
    // Each provider's get is called once per injection, in this fixed order, and the result goes
    // straight into the base-class field. A null result is stored without a check.
    ConcurrencyHandler_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    ConcurrencyHandler_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMBusProvider(instance, mBusProvider.get());
  }
}
