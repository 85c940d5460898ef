/*
 * Hands out AnalyticsAggregator objects for the dependency graph by calling
 * SytaFenGoModule.provideAnalyticsAggregator with values drawn from four providers. The
 * constructor only stores the providers, and nothing is resolved until get(). Each get() therefore
 * asks every provider afresh and then asks the module to build the result, so any reuse of
 * instances comes from the providers or the module rather than from this class. The static
 * provideAnalyticsAggregator does the same build for callers that already hold the four values.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideAnalyticsAggregatorFactory implements Factory<AnalyticsAggregator> {
  /**
   * Module whose instance method does the construction; get() needs it because the providers only
   * supply inputs.
   */
  private final SytaFenGoModule module;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  private final Provider<AppConfigController> appConfigControllerProvider;

  private final Provider<ConvivaController> convivaControllerProvider;

  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  public SytaFenGoModule_ProvideAnalyticsAggregatorFactory(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<AppConfigController> appConfigControllerProvider,
      Provider<ConvivaController> convivaControllerProvider,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.appConfigControllerProvider = appConfigControllerProvider;
    this.convivaControllerProvider = convivaControllerProvider;
    this.mixpanelAPIProvider = mixpanelAPIProvider;
  }

  @Override
  public AnalyticsAggregator get() {
    // Providers are resolved left to right in the module method's parameter order. A null return
    // from the module throws NullPointerException with the message below instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.provideAnalyticsAggregator(applicationSharedDataProvider.get(),
        appConfigControllerProvider.get(),
        convivaControllerProvider.get(),
        mixpanelAPIProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SytaFenGoModule_ProvideAnalyticsAggregatorFactory create(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<AppConfigController> appConfigControllerProvider,
      Provider<ConvivaController> convivaControllerProvider,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    return new SytaFenGoModule_ProvideAnalyticsAggregatorFactory(module, applicationSharedDataProvider, appConfigControllerProvider, convivaControllerProvider, mixpanelAPIProvider);
  }

  /**
   * Skips the providers entirely, so the caller controls instance reuse; the null check matches
   * get().
   */
  public static AnalyticsAggregator provideAnalyticsAggregator(SytaFenGoModule instance,
      ApplicationSharedData applicationSharedData,
      AppConfigController appConfigController,
      ConvivaController convivaController,
      MixpanelAPI mixpanelAPI) {
    return Preconditions.checkNotNull(
        instance.provideAnalyticsAggregator(applicationSharedData,
        appConfigController,
        convivaController,
        mixpanelAPI),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
