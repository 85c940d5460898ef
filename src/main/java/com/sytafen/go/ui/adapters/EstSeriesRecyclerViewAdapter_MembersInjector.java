/*
 * Sets the four @Inject fields of EstSeriesRecyclerViewAdapter by direct assignment, which works
 * because those fields are package-private and this class is in the same package. injectMembers
 * reads each provider once and passes the value to the static setter for that field. The setters
 * are public and static, so they can be called without an injector instance.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstSeriesRecyclerViewAdapter_MembersInjector
    implements MembersInjector<EstSeriesRecyclerViewAdapter> {
  /**
   * One provider per field, assigned once in the constructor and never replaced.
   */
  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  /**
   * Keeps the providers unread; values are fetched only when injectMembers runs.
   */
  public EstSeriesRecyclerViewAdapter_MembersInjector(
      Provider<LoginController> mLoginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider) {
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
  }

  public static MembersInjector<EstSeriesRecyclerViewAdapter> create(
      Provider<LoginController> mLoginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider) {
    return new EstSeriesRecyclerViewAdapter_MembersInjector(
        mLoginControllerProvider,
        mApplicationSharedDataProvider,
        mTranslationControllerProvider,
        mAnalyticsAggregatorProvider);
  }

  @Override
  public void injectMembers(EstSeriesRecyclerViewAdapter instance) {
    // Fields are filled in this order with one get() per provider per call. Until this runs they
    // hold null.
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
  }

  /**
   * A plain field write with no null check: a null value is stored as given, and a second call
   * overwrites the first value.
   */
  public static void injectMLoginController(
      EstSeriesRecyclerViewAdapter instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMApplicationSharedData(
      EstSeriesRecyclerViewAdapter instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(
      EstSeriesRecyclerViewAdapter instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMAnalyticsAggregator(
      EstSeriesRecyclerViewAdapter instance, AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }
}
