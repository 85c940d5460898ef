/*
 * Assigns MediaDownloadServiceController's three injected fields from one Provider each, through
 * the Dagger MembersInjector interface. The fields can be set directly because they are protected
 * or package-private and this class is in the same package. injectMembers asks each provider for a
 * value and passes it to a static setter. Whether each get returns a new or a shared instance
 * depends on how that binding is scoped in the component.
 */
package com.sytafen.go.controllers;

import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaDownloadServiceController_MembersInjector implements MembersInjector<MediaDownloadServiceController> {
  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  public MediaDownloadServiceController_MembersInjector(
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider) {
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
  }

  /**
   * Static factory that only forwards the three providers to the constructor.
   */
  public static MembersInjector<MediaDownloadServiceController> create(
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider) {
    return new MediaDownloadServiceController_MembersInjector(
        mAppConfigControllerProvider,
        mApplicationSharedDataProvider,
        mAnalyticsAggregatorProvider);
  }

  @Override
  public void injectMembers(MediaDownloadServiceController instance) {
    // Each provider's get runs on every injection, in this fixed order.
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
  }

  /**
   * Static setters let a component or test assign a single field without building the whole
   * injector.
   */
  public static void injectMAppConfigController(
      MediaDownloadServiceController instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMApplicationSharedData(
      MediaDownloadServiceController instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMAnalyticsAggregator(
      MediaDownloadServiceController instance, AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }
}
