/*
 * Dagger members injector that fills thirteen fields of a MediaDownloadService after the service
 * object already exists. The constructor or create stores one Provider per dependency, and
 * injectMembers asks each provider for a value and hands it to a matching static inject method,
 * which assigns the field directly. The static methods can also be called alone to set a single
 * field. Each call to injectMembers calls get on every provider, so whether the service receives a
 * shared or a fresh instance depends on how each provider is scoped, not on this class.
 */
package com.sytafen.go.services;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.ConnectivityUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so one injector can serve any number of service objects,
 * each getting values fetched at its own injection time.
 */
public final class MediaDownloadService_MembersInjector implements MembersInjector<MediaDownloadService> {
  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  /**
   * Provider for the bus, whose value lands in the service field named mDataBus.
   */
  private final Provider<BusProvider> mDataBusProvider;

  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<CurrentDevice> mCurrentDeviceProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Each of the thirteen providers has a distinct type argument, so passing two of them in swapped
   * positions fails to compile instead of wiring the wrong dependency.
   */
  public MediaDownloadService_MembersInjector(Provider<DownloadList> mDownloadListProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<LoginController> mLoginControllerProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<BusProvider> mDataBusProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider, Provider<ApiManager> mApiManagerProvider, Provider<CurrentDevice> mCurrentDeviceProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<Gson> mGsonProvider, Provider<AppConfigController> mAppConfigControllerProvider) {  
    this.mDownloadListProvider = mDownloadListProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mDataBusProvider = mDataBusProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mCurrentDeviceProvider = mCurrentDeviceProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mGsonProvider = mGsonProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  /**
   * Factory that only forwards to the constructor without any checks, so a null provider goes
   * unnoticed here and fails only when injectMembers calls get on it.
   */
  public static MembersInjector<MediaDownloadService> create(Provider<DownloadList> mDownloadListProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<LoginController> mLoginControllerProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<BusProvider> mDataBusProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider, Provider<ApiManager> mApiManagerProvider, Provider<CurrentDevice> mCurrentDeviceProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<Gson> mGsonProvider, Provider<AppConfigController> mAppConfigControllerProvider) {
    return new MediaDownloadService_MembersInjector(mDownloadListProvider, mApplicationSharedDataProvider, mLoginControllerProvider, mConnectivityUtilsProvider, mNavigationFragmentManagerProvider, mTranslationControllerProvider, mDataBusProvider, mOfflineResumePositionControllerProvider, mApiManagerProvider, mCurrentDeviceProvider, mAnalyticsAggregatorProvider, mGsonProvider, mAppConfigControllerProvider);
  }

  /**
   * Fetches and assigns in the order written; if one provider's get throws, the fields set before
   * it keep their new values and the fields after it stay as they were.
   */
  @Override
  public void injectMembers(MediaDownloadService instance) {
    injectMDownloadList(instance, mDownloadListProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    // The BusProvider value is stored in mDataBus, not in a field named after the provider.
    injectMDataBus(instance, mDataBusProvider.get());
    injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMCurrentDevice(instance, mCurrentDeviceProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMGson(instance, mGsonProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * Assigns the field directly, so mDownloadList in MediaDownloadService must stay visible to this
   * package and not become private.
   */
  public static void injectMDownloadList(MediaDownloadService instance, DownloadList mDownloadList) {
    instance.mDownloadList = mDownloadList;
  }

  /**
   * Like every setter here, this overwrites any value the field already holds, so a second
   * injection replaces all thirteen references.
   */
  public static void injectMApplicationSharedData(MediaDownloadService instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMLoginController(MediaDownloadService instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMConnectivityUtils(MediaDownloadService instance, ConnectivityUtils mConnectivityUtils) {
    instance.mConnectivityUtils = mConnectivityUtils;
  }

  public static void injectMNavigationFragmentManager(MediaDownloadService instance, NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMTranslationController(MediaDownloadService instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  /**
   * Sets the bus reference; the value is stored as given, with no null check, as in every setter
   * here.
   */
  public static void injectMDataBus(MediaDownloadService instance, BusProvider mDataBus) {
    instance.mDataBus = mDataBus;
  }

  public static void injectMOfflineResumePositionController(MediaDownloadService instance, OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  public static void injectMApiManager(MediaDownloadService instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  /**
   * The CurrentDevice value comes from its provider at injection time and is not refreshed
   * afterwards by this class.
   */
  public static void injectMCurrentDevice(MediaDownloadService instance, CurrentDevice mCurrentDevice) {
    instance.mCurrentDevice = mCurrentDevice;
  }

  public static void injectMAnalyticsAggregator(MediaDownloadService instance, AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  /**
   * Sets the Gson instance the service uses; calling this alone changes only this one field.
   */
  public static void injectMGson(MediaDownloadService instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Last assignment made by injectMembers, matching the final provider taken by the constructor.
   */
  public static void injectMAppConfigController(MediaDownloadService instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
