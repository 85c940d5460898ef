/*
 * Copies seven dependencies into an existing SytaFenGoApplication by writing its fields directly.
 * Each dependency comes from a javax.inject Provider that the injector keeps. injectMembers asks
 * each Provider for one object and passes it to the matching static inject method, which performs
 * that single field write. The static methods can also be called alone to set or replace one field
 * without touching the other six. Because the writes are plain field assignments from this
 * package, the target fields on the application cannot be private.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.IdlingResourcesContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract, so it never creates the application object; it
 * only fills one that already exists. The Provider fields are set once in the constructor and read
 * again on every injectMembers call.
 */
public final class SytaFenGoApplication_MembersInjector implements MembersInjector<SytaFenGoApplication> {
   private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

   private final Provider<AppConfigController> mAppConfigControllerProvider;

   private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

   private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

   private final Provider<LoginController> mLoginControllerProvider;

   private final Provider<ApiManager> mApiManagerProvider;

   private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

   /**
    * Every parameter has a distinct Provider type, so passing arguments in the wrong order fails
    * to compile instead of wiring the wrong object into a field.
    */
   public SytaFenGoApplication_MembersInjector(
       Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
       Provider<AppConfigController> mAppConfigControllerProvider,
       Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
       Provider<ApplicationSharedData> mApplicationSharedDataProvider,
       Provider<LoginController> mLoginControllerProvider,
       Provider<ApiManager> mApiManagerProvider,
       Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider) {  
    this.mIdlingResourcesContainerProvider = mIdlingResourcesContainerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
  }

  /**
   * Works the same as the constructor and caches nothing, so each call returns a new injector that
   * wraps the given Providers.
   */
  public static MembersInjector<SytaFenGoApplication> create(
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider) {  return new SytaFenGoApplication_MembersInjector(mIdlingResourcesContainerProvider, mAppConfigControllerProvider, mAnalyticsAggregatorProvider, mApplicationSharedDataProvider, mLoginControllerProvider, mApiManagerProvider, mOfflineResumePositionControllerProvider);
  }

  /**
   * get() is called at injection time, not in the constructor, so each object follows its
   * binding's scope: a scoped binding hands back the shared instance, and an unscoped one builds a
   * fresh object on each call. Fields are written in declaration order. If one get() throws, the
   * fields before it are already set and the fields after it keep their old values.
   */
  @Override
  public void injectMembers(SytaFenGoApplication instance) {
    injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
  }

  /**
   * Each static inject method is one assignment with no null check, so passing null clears that
   * field on the application.
   */
  public static void injectMIdlingResourcesContainer(SytaFenGoApplication instance, IdlingResourcesContainer mIdlingResourcesContainer) {
    instance.mIdlingResourcesContainer = mIdlingResourcesContainer;
  }

  public static void injectMAppConfigController(SytaFenGoApplication instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMAnalyticsAggregator(SytaFenGoApplication instance, AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  public static void injectMApplicationSharedData(SytaFenGoApplication instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMLoginController(SytaFenGoApplication instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMApiManager(SytaFenGoApplication instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMOfflineResumePositionController(SytaFenGoApplication instance, OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }
}
