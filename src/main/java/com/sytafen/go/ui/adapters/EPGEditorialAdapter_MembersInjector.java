/*
 * Assigns ten dependencies to an EPGEditorialAdapter's package-visible @Inject fields. Each field
 * has its own Provider. injectMembers asks each provider for a value, in a fixed field order, and
 * assigns it through a matching static helper. The adapter's constructor triggers this through the
 * application component, so its fields stay null until that call returns. Each static helper can
 * also be called on its own to set a single field.
 */
package com.sytafen.go.ui.adapters;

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

public final class EPGEditorialAdapter_MembersInjector implements MembersInjector<EPGEditorialAdapter> {
  /**
   * The providers are only stored here; none is asked for a value until injectMembers runs.
   */
  private final Provider<BusProvider> dataBusProvider;
  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;
  private final Provider<ApiManager> mApiManagerProvider;
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;
  private final Provider<TranslationController> mTranslationControllerProvider;
  private final Provider<ConvivaController> mConvivaControllerProvider;
  private final Provider<NavigationFragmentManager>
      mNavigationFragmentManagerProvider;
  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;
  private final Provider<AppConfigController> mAppConfigControllerProvider;
  private final Provider<GuestModeController> mGuestModeControllerProvider;

  /**
   * Arguments arrive in the same order as the fields and are stored without checks.
   */
  public EPGEditorialAdapter_MembersInjector(
      Provider<BusProvider> dataBusProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.dataBusProvider = dataBusProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * Takes the same arguments as the constructor, in the same order. Each argument has a different
   * Provider type, so swapping two of them fails to compile.
   */
  public static MembersInjector<EPGEditorialAdapter> create(
      Provider<BusProvider> dataBusProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
      return new EPGEditorialAdapter_MembersInjector(
          dataBusProvider,
          mConnectivityUtilsProvider,
          mApiManagerProvider,
          mApplicationSharedDataProvider,
          mTranslationControllerProvider,
          mConvivaControllerProvider,
          mNavigationFragmentManagerProvider,
          mAnalyticsAggregatorProvider,
          mAppConfigControllerProvider,
          mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(EPGEditorialAdapter instance) {
    // get() is called once per field for each injection; whether two adapters share an instance
    // depends on how each provider is set up. If a provider throws, the fields assigned before it
    // keep their values and the later fields stay null.
    injectDataBus(instance, dataBusProvider.get());
    injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  /**
   * Assigns the field directly, which works only because the field is package-visible in this same
   * package; a private field would break this.
   */
  public static void injectDataBus(EPGEditorialAdapter instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  public static void injectMConnectivityUtils(EPGEditorialAdapter instance, ConnectivityUtils mConnectivityUtils) {
    instance.mConnectivityUtils = mConnectivityUtils;
  }

  /**
   * The adapter uses this for both the media request on a play tap and the analytics event lookup.
   */
  public static void injectMApiManager(EPGEditorialAdapter instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  /**
   * The adapter reads this to tell EPG users apart, both when binding rows and when handling
   * media.
   */
  public static void injectMApplicationSharedData(EPGEditorialAdapter instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(EPGEditorialAdapter instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMConvivaController(EPGEditorialAdapter instance, ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  /**
   * Row taps use this to open the details fragment.
   */
  public static void injectMNavigationFragmentManager(EPGEditorialAdapter instance, NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  /**
   * Only the analytics lookup uses this, to report a recording being set or cancelled.
   */
  public static void injectMAnalyticsAggregator(EPGEditorialAdapter instance, AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  public static void injectMAppConfigController(EPGEditorialAdapter instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  /**
   * Passed on to UiHelper when the play button is set up for started events.
   */
  public static void injectMGuestModeController(EPGEditorialAdapter instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
