/*
 * Dagger factory that builds EPGSearchManager. get() calls the constructor with the Application
 * and then assigns each of the seven injected fields through EPGSearchManager_MembersInjector,
 * using a value from the matching provider. The constructor already runs the application
 * component's injection and starts the search pipeline, so these assignments happen after the
 * instance is set up and replace the field values it had.
 */
package com.sytafen.go.managers;

import android.app.Application;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EPGSearchManager_Factory implements Factory<EPGSearchManager> {
  /**
   * There is one provider per constructor argument or injected field; none is asked for a value
   * until get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<SearchPresenter> mSearchPresenterProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  /**
   * Only stores the providers; nothing is resolved here.
   */
  public EPGSearchManager_Factory(
      Provider<Application> applicationProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<SearchPresenter> mSearchPresenterProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    this.applicationProvider = applicationProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mSearchPresenterProvider = mSearchPresenterProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  /**
   * Each call to get() builds a new manager and asks every provider once.
   */
  @Override
  public EPGSearchManager get() {
    // The constructor runs before any of the assignments below, so during construction only the
    // fields filled by its own component injection are available.
    EPGSearchManager instance = newInstance(applicationProvider.get());
    EPGSearchManager_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    EPGSearchManager_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    EPGSearchManager_MembersInjector.injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    EPGSearchManager_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    EPGSearchManager_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    EPGSearchManager_MembersInjector.injectMSearchPresenter(instance, mSearchPresenterProvider.get());
    EPGSearchManager_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static EPGSearchManager_Factory create(
      Provider<Application> applicationProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<SearchPresenter> mSearchPresenterProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    return new EPGSearchManager_Factory(applicationProvider, mApplicationSharedDataProvider, mApiManagerProvider, mProgramsDownloadManagerProvider, mLoginControllerProvider, mAnalyticsAggregatorProvider, mSearchPresenterProvider, mTranslationControllerProvider);
  }

  /**
   * Builds the manager directly, without any provider-supplied fields being assigned afterward.
   */
  public static EPGSearchManager newInstance(Application application) {
    return new EPGSearchManager(application);
  }
}
