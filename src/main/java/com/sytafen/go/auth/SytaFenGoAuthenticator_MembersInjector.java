/*
 * Fills the eight dependency fields of an existing SytaFenGoAuthenticator from Dagger providers.
 * The constructor and create only keep the providers; nothing is resolved until injectMembers,
 * which asks each provider once and hands the value to the matching static inject method. Those
 * static methods each assign exactly one field and can also be called directly with a ready value,
 * without any provider.
 */
package com.sytafen.go.auth;

import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the dependency fields of a SytaFenGoAuthenticator that already exists. The fields are
 * written directly, so they must stay visible in this package.
 */
public final class SytaFenGoAuthenticator_MembersInjector implements MembersInjector<SytaFenGoAuthenticator> {
  /**
   * Providers are held, not their values, so whether every injected authenticator shares one
   * ApiManager or gets its own depends on the provider's scope.
   */
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<SplashLock> mSplashLockProvider;

  private final Provider<ApiGsonHelper> gsonHelperProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<OfflineDataController> mOfflineDataControllerProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Stores the eight providers in the order injectMembers later resolves them; no provider is
   * called here.
   */
  public SytaFenGoAuthenticator_MembersInjector(
      Provider<ApiManager> mApiManagerProvider,
      Provider<SplashLock> mSplashLockProvider,
      Provider<ApiGsonHelper> gsonHelperProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {  
    this.mApiManagerProvider = mApiManagerProvider;
    this.mSplashLockProvider = mSplashLockProvider;
    this.gsonHelperProvider = gsonHelperProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; it is equivalent to calling the
   * constructor.
   */
  public static MembersInjector<SytaFenGoAuthenticator> create(
      Provider<ApiManager> mApiManagerProvider,
      Provider<SplashLock> mSplashLockProvider,
      Provider<ApiGsonHelper> gsonHelperProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {  
    return new SytaFenGoAuthenticator_MembersInjector(
        mApiManagerProvider, mSplashLockProvider, gsonHelperProvider, mConvivaControllerProvider, mAnalyticsAggregatorProvider, mApplicationSharedDataProvider, mOfflineDataControllerProvider, mAppConfigControllerProvider);
  }

  /**
   * Fields are set in declaration order and each provider is called once per injection; if a
   * provider throws, the fields before it remain set and the rest keep their old values.
   */
  @Override
  public void injectMembers(SytaFenGoAuthenticator instance) {  
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMSplashLock(instance, mSplashLockProvider.get());
    injectGsonHelper(instance, gsonHelperProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMOfflineDataController(instance, mOfflineDataControllerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * Plain field assignment with no null check or synchronization, so passing null clears the
   * dependency and a second call replaces the first value.
   */
  public static void injectMApiManager(SytaFenGoAuthenticator instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMSplashLock(SytaFenGoAuthenticator instance, SplashLock mSplashLock) {
    instance.mSplashLock = mSplashLock;
  }

  /**
   * The target field here is named gsonHelper, without the m prefix the other fields use, so
   * renaming either side means changing this line too.
   */
  public static void injectGsonHelper(SytaFenGoAuthenticator instance, ApiGsonHelper gsonHelper) {
    instance.gsonHelper = gsonHelper;
  }

  public static void injectMConvivaController(
      SytaFenGoAuthenticator instance, ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  public static void injectMAnalyticsAggregator(
      SytaFenGoAuthenticator instance, AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  public static void injectMApplicationSharedData(
      SytaFenGoAuthenticator instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMOfflineDataController(
      SytaFenGoAuthenticator instance, OfflineDataController mOfflineDataController) {
    instance.mOfflineDataController = mOfflineDataController;
  }

  public static void injectMAppConfigController(
      SytaFenGoAuthenticator instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
