/*
 * Creates a SearchPresenter by feeding the module's provideSearchPresenter an ApiManager, an
 * ApplicationSharedData, an AnalyticsAggregator and a TranslationController, each drawn from its
 * own Provider. The factory keeps the module and the four Providers from construction. get() pulls
 * one value from each Provider and forwards them to the static provideSearchPresenter, which calls
 * the module and refuses a null return. create is a static shortcut for the constructor with the
 * same arguments.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideSearchPresenterFactory implements Factory<SearchPresenter> {
  private final SytaFenGoModule module;
  private final Provider<ApiManager> apiManagerProvider;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;
  private final Provider<AnalyticsAggregator> analyticsAggregatorProvider;
  private final Provider<TranslationController> translationControllerProvider;

  /**
   * Stores the Providers without calling them, so no dependency is built until get() runs.
   */
  public SytaFenGoModule_ProvideSearchPresenterFactory(SytaFenGoModule module, Provider<ApiManager> apiManagerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<AnalyticsAggregator> analyticsAggregatorProvider, Provider<TranslationController> translationControllerProvider) {  
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.analyticsAggregatorProvider = analyticsAggregatorProvider;
    this.translationControllerProvider = translationControllerProvider;
  }

  @Override 
  public SearchPresenter get() {  
    // Providers are read left to right, so ApiManager is resolved before TranslationController; a
    // Provider that throws ends the call before the module runs.
    return provideSearchPresenter(module, apiManagerProvider.get(), applicationSharedDataProvider.get(), analyticsAggregatorProvider.get(), translationControllerProvider.get());
  }

  public static SytaFenGoModule_ProvideSearchPresenterFactory create(SytaFenGoModule module, Provider<ApiManager> apiManagerProvider, Provider<ApplicationSharedData> applicationSharedDataProvider, Provider<AnalyticsAggregator> analyticsAggregatorProvider, Provider<TranslationController> translationControllerProvider) {  
    return new SytaFenGoModule_ProvideSearchPresenterFactory(module, apiManagerProvider, applicationSharedDataProvider, analyticsAggregatorProvider, translationControllerProvider);
  }

  /**
   * Returns the module's presenter unchanged, or throws NullPointerException with the fixed
   * message if the module yields null.
   */
  public static SearchPresenter provideSearchPresenter(SytaFenGoModule instance, ApiManager apiManager, ApplicationSharedData applicationSharedData, AnalyticsAggregator analyticsAggregator, TranslationController translationController) {  
    return Preconditions.checkNotNull(
        instance.provideSearchPresenter(apiManager, applicationSharedData, analyticsAggregator, translationController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
