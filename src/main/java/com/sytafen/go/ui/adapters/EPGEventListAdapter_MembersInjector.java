/*
 * Fills the eleven injected fields of an EPGEventListAdapter from javax.inject Providers,
 * following Dagger's MembersInjector contract. The constructor, or the static create factory,
 * stores one Provider per field. Each injectMembers call asks every Provider for a value in a
 * fixed order and passes it to a matching static setter. That setter writes the adapter's field
 * directly, so those fields cannot be private on the adapter. The static setters can also be
 * called on their own to set a single field without touching the others.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.ConnectivityUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPGEventListAdapter_MembersInjector
    implements MembersInjector<EPGEventListAdapter> {
  /**
   * Providers are kept rather than their values, so each injectMembers call asks them again;
   * whether that yields a fresh or a shared object depends on how the Provider is scoped.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  /**
   * The parameter order here must match the order create passes its arguments in; since every
   * parameter has a different type, a mismatch fails to compile rather than crossing dependencies.
   */
  public EPGEventListAdapter_MembersInjector(
      Provider<BusProvider> dataBusProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.dataBusProvider = dataBusProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor and returns the result
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<EPGEventListAdapter> create(
      Provider<BusProvider> dataBusProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new EPGEventListAdapter_MembersInjector(dataBusProvider, mConnectivityUtilsProvider, mApiManagerProvider, mApplicationSharedDataProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mConvivaControllerProvider, mNavigationFragmentManagerProvider, mLoginControllerProvider, mAppConfigControllerProvider, mGuestModeControllerProvider);
  }

  /**
   * Values are fetched and assigned one field at a time in this order. If a Provider's get throws,
   * the remaining fields are never assigned and keep their previous values. A null instance throws
   * NullPointerException inside the first setter, after the first Provider has already been asked.
   */
  @Override
  public void injectMembers(EPGEventListAdapter instance) {
    injectDataBus(instance, dataBusProvider.get());
    injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null value is stored as is and any later call
   * on the field fails at use time.
   */
  public static void injectDataBus(EPGEventListAdapter instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  public static void injectMConnectivityUtils(EPGEventListAdapter instance,
      ConnectivityUtils mConnectivityUtils) {
    instance.mConnectivityUtils = mConnectivityUtils;
  }

  /**
   * Same direct-assignment pattern as the other setters; calling it again later overwrites the
   * adapter's previous ApiManager.
   */
  public static void injectMApiManager(EPGEventListAdapter instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMApplicationSharedData(EPGEventListAdapter instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(EPGEventListAdapter instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMAnalyticsAggregator(EPGEventListAdapter instance,
      AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  /**
   * Writes only the adapter's ConvivaController field, leaving every other injected field as it
   * was.
   */
  public static void injectMConvivaController(EPGEventListAdapter instance,
      ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  public static void injectMNavigationFragmentManager(EPGEventListAdapter instance,
      NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMLoginController(EPGEventListAdapter instance,
      LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMAppConfigController(EPGEventListAdapter instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  /**
   * Last setter reached by injectMembers, so it runs only if every earlier Provider returned
   * without throwing.
   */
  public static void injectMGuestModeController(EPGEventListAdapter instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
