/*
 * Fills the fourteen dependency fields of a BaseActivity from Dagger providers. The providers are
 * captured once, through the constructor or the static create factory, and are kept for the
 * injector's whole lifetime. Each injectMembers call asks every provider for a value with get()
 * and writes it into the activity through a matching static setter. Those setters assign the
 * activity's fields directly, so the fields cannot be private. Because the setters are static,
 * other injectors such as BaseMVPActivity_MembersInjector can reuse them instead of repeating the
 * field writes.
 */
package com.sytafen.go.ui.activities.base;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Final, and holds nothing but its providers, so one instance can inject any number of activities;
 * no state about a particular activity survives between calls.
 */
public final class BaseActivity_MembersInjector
    implements MembersInjector<BaseActivity> {
  /**
   * Like every provider here, it is queried again on each injectMembers call. Whether two
   * activities get the same bus object depends on how the binding is scoped, not on this class.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<InHomeManager> mInHomeManagerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<MixpanelAPI> mMixpanelAPIProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<DeepLinkController> mDeepLinkControllerProvider;

  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  /**
   * Stores the providers without checking them; a null provider only shows up later, as a
   * NullPointerException from its get() inside injectMembers.
   */
  public BaseActivity_MembersInjector(
      Provider<BusProvider> dataBusProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<MixpanelAPI> mMixpanelAPIProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<DeepLinkController> mDeepLinkControllerProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {
    this.dataBusProvider = dataBusProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mInHomeManagerProvider = mInHomeManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mMixpanelAPIProvider = mMixpanelAPIProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mDownloadListProvider = mDownloadListProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mDeepLinkControllerProvider = mDeepLinkControllerProvider;
    this.mIdlingResourcesContainerProvider = mIdlingResourcesContainerProvider;
  }

  /**
   * Static factory that builds the same object as the constructor but returns it as the
   * MembersInjector interface. Its parameter order matches the constructor and the field list one
   * to one.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<BusProvider> dataBusProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<MixpanelAPI> mMixpanelAPIProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<DeepLinkController> mDeepLinkControllerProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {
    return new BaseActivity_MembersInjector(dataBusProvider, mApiManagerProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mMixpanelAPIProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mNavigationFragmentManagerProvider, mConvivaControllerProvider, mDownloadListProvider, mAppConfigControllerProvider, mDeepLinkControllerProvider, mIdlingResourcesContainerProvider);
  }

  /**
   * Resolves and assigns in declaration order, the bus first and the idling-resources container
   * last. If a provider's get() throws, the fields before it are already set and the later ones
   * keep their earlier values.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    // Each value is fetched just before its assignment, so any work a provider does in get() runs
    // in this same order rather than all up front.
    injectDataBus(instance, dataBusProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMInHomeManager(instance, mInHomeManagerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMMixpanelAPI(instance, mMixpanelAPIProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMDownloadList(instance, mDownloadListProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMDeepLinkController(instance, mDeepLinkControllerProvider.get());
    injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
  }

  /**
   * Static so that BaseMVPActivity_MembersInjector can call it; it assigns whatever it receives,
   * null included, without a check.
   */
  public static void injectDataBus(BaseActivity instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  /**
   * A plain field write, like every setter below, that replaces any value already present; calling
   * injectMembers twice on one activity simply overwrites all fourteen fields.
   */
  public static void injectMApiManager(BaseActivity instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMLoginController(BaseActivity instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMInHomeManager(BaseActivity instance, InHomeManager mInHomeManager) {
    instance.mInHomeManager = mInHomeManager;
  }

  public static void injectMApplicationSharedData(BaseActivity instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  /**
   * Only stores the MixpanelAPI reference handed in; nothing here configures or starts it.
   */
  public static void injectMMixpanelAPI(BaseActivity instance, MixpanelAPI mMixpanelAPI) {
    instance.mMixpanelAPI = mMixpanelAPI;
  }

  public static void injectMTranslationController(BaseActivity instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMAnalyticsAggregator(BaseActivity instance,
      AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  public static void injectMNavigationFragmentManager(BaseActivity instance,
      NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMConvivaController(BaseActivity instance,
      ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  public static void injectMDownloadList(BaseActivity instance, DownloadList mDownloadList) {
    instance.mDownloadList = mDownloadList;
  }

  public static void injectMAppConfigController(BaseActivity instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMDeepLinkController(BaseActivity instance,
      DeepLinkController mDeepLinkController) {
    instance.mDeepLinkController = mDeepLinkController;
  }

  /**
   * Last step in the injection order; once this write is done, all fourteen fields hold values
   * taken from the providers.
   */
  public static void injectMIdlingResourcesContainer(BaseActivity instance,
      IdlingResourcesContainer mIdlingResourcesContainer) {
    instance.mIdlingResourcesContainer = mIdlingResourcesContainer;
  }
}
