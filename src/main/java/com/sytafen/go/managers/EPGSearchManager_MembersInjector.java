/*
 * Fills EPGSearchManager's seven @Inject fields from providers. injectMembers takes one value from
 * each provider and passes it to the matching static setter; EPGSearchManager_Factory calls the
 * same static setters directly after construction. The setters can write the fields because this
 * class shares the manager's package and those fields are not private.
 */
package com.sytafen.go.managers;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPGSearchManager_MembersInjector
    implements MembersInjector<EPGSearchManager> {
  /**
   * Each provider supplies the value for the field of the same name in EPGSearchManager.
   */
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<SearchPresenter> mSearchPresenterProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  /**
   * Only stores the providers; values are fetched later, when injectMembers runs.
   */
  public EPGSearchManager_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<SearchPresenter> mSearchPresenterProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mSearchPresenterProvider = mSearchPresenterProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  /**
   * Returns a new injector built from the given providers, in the same order as the constructor
   * takes them.
   */
  public static MembersInjector<EPGSearchManager> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<SearchPresenter> mSearchPresenterProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    return new EPGSearchManager_MembersInjector(
        mApplicationSharedDataProvider,
        mApiManagerProvider,
        mProgramsDownloadManagerProvider,
        mLoginControllerProvider,
        mAnalyticsAggregatorProvider,
        mSearchPresenterProvider,
        mTranslationControllerProvider);
  }

  /**
   * The assignment order matches EPGSearchManager_Factory.get(), and each provider is queried once
   * per call.
   */
  @Override
  public void injectMembers(EPGSearchManager instance) {
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMSearchPresenter(instance, mSearchPresenterProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * Plain field assignment with no check, so a null value is stored as null and any earlier value
   * is replaced.
   */
  public static void injectMApplicationSharedData(
      EPGSearchManager instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  /**
   * Sets the manager's ApiManager, which all three search requests use.
   */
  public static void injectMApiManager(EPGSearchManager instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  /**
   * Sets the download manager that supplies the channel list, the media and the update target
   * after each search.
   */
  public static void injectMProgramsDownloadManager(
      EPGSearchManager instance, ProgramsDownloadManager mProgramsDownloadManager) {
    instance.mProgramsDownloadManager = mProgramsDownloadManager;
  }

  public static void injectMLoginController(
      EPGSearchManager instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMAnalyticsAggregator(
      EPGSearchManager instance, AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  /**
   * Sets the presenter that receives each accepted query through setQuery.
   */
  public static void injectMSearchPresenter(
      EPGSearchManager instance, SearchPresenter mSearchPresenter) {
    instance.mSearchPresenter = mSearchPresenter;
  }

  /**
   * Sets the translation controller passed to the offline error dialog.
   */
  public static void injectMTranslationController(
      EPGSearchManager instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
