/*
 * Assembles the ApiManager by collecting fifteen dependencies from providers and handing them, in
 * one fixed order, to SytaFenGoModule.provideApiManager. The inputs span several REST interfaces
 * (SytaFenGoAPI, login, CMS, DM, gateway and VuuAPI), session and configuration state, an
 * OkHttpClient, JSON handling, offline data, the current device, idling resources and analytics.
 * Several of them, such as ApiGsonHelper, AnalyticsAggregator and AppConfigController, are types
 * that other factories in this package build. One get() here can therefore pull a chain of module
 * calls behind it, depending on how the providers are bound. The static method does the same build
 * from caller-held values.
 */
package com.sytafen.go;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.SytaFenCMSAPI;
import com.sytafen.go.data.rest.SytaFenDMAPI;
import com.sytafen.go.data.rest.SytaFenGatewayAPI;
import com.sytafen.go.data.rest.SytaFenGoAPI;
import com.sytafen.go.data.rest.SytaFenGoLoginAPI;
import com.sytafen.go.data.rest.VuuAPI;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideApiManagerFactory implements Factory<ApiManager> {
  private final SytaFenGoModule module;

  /**
   * Supplies SytaFenGoAPI, which is passed first; the field name differs from the type, so match
   * by type when editing the argument lists.
   */
  private final Provider<SytaFenGoAPI> restApiProvider;

  private final Provider<SytaFenGoLoginAPI> loginApiProvider;

  private final Provider<SytaFenCMSAPI> cmsapiProvider;

  private final Provider<SytaFenDMAPI> dmapiProvider;

  private final Provider<SytaFenGatewayAPI> gatewayApiProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  /**
   * The OkHttpClient type comes from the com.squareup.okhttp package, not okhttp3, so a client
   * from the newer library cannot be bound here without changing this import and the module
   * signature.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiGsonHelper> apiGsonHelperProvider;

  private final Provider<OfflineDataController> offlineDataControllerProvider;

  private final Provider<CurrentDevice> currentDeviceProvider;

  private final Provider<IdlingResourcesContainer> idlingResourcesContainerProvider;

  private final Provider<AppConfigController> appConfigControllerProvider;

  /**
   * When this provider is backed by the analytics factory in this package, resolving it also
   * resolves an AppConfigController, separately from appConfigControllerProvider.
   */
  private final Provider<AnalyticsAggregator> analyticsAggregatorProvider;

  /**
   * VuuAPI comes last in every argument list here, after the analytics aggregator rather than next
   * to the other service interfaces; the module method's signature dictates this position.
   */
  private final Provider<VuuAPI> vuuApiProvider;

  /**
   * Only assigns the module and the fifteen providers; nothing is resolved, so building the
   * factory cannot fail on a missing dependency value.
   */
  public SytaFenGoModule_ProvideApiManagerFactory(SytaFenGoModule module,
      Provider<SytaFenGoAPI> restApiProvider,
      Provider<SytaFenGoLoginAPI> loginApiProvider,
      Provider<SytaFenCMSAPI> cmsapiProvider,
      Provider<SytaFenDMAPI> dmapiProvider,
      Provider<SytaFenGatewayAPI> gatewayApiProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiGsonHelper> apiGsonHelperProvider,
      Provider<OfflineDataController> offlineDataControllerProvider,
      Provider<CurrentDevice> currentDeviceProvider,
      Provider<IdlingResourcesContainer> idlingResourcesContainerProvider,
      Provider<AppConfigController> appConfigControllerProvider,
      Provider<AnalyticsAggregator> analyticsAggregatorProvider,
      Provider<VuuAPI> vuuApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
    this.loginApiProvider = loginApiProvider;
    this.cmsapiProvider = cmsapiProvider;
    this.dmapiProvider = dmapiProvider;
    this.gatewayApiProvider = gatewayApiProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiGsonHelperProvider = apiGsonHelperProvider;
    this.offlineDataControllerProvider = offlineDataControllerProvider;
    this.currentDeviceProvider = currentDeviceProvider;
    this.idlingResourcesContainerProvider = idlingResourcesContainerProvider;
    this.appConfigControllerProvider = appConfigControllerProvider;
    this.analyticsAggregatorProvider = analyticsAggregatorProvider;
    this.vuuApiProvider = vuuApiProvider;
  }

  @Override
  public ApiManager get() {
    // All fifteen providers are called in argument order before the module runs, and if any
    // provider throws, the module is never reached. There is no caching, so each get() yields
    // whatever the module returns for a fresh set of inputs. A null from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideApiManager(restApiProvider.get(),
        loginApiProvider.get(),
        cmsapiProvider.get(),
        dmapiProvider.get(),
        gatewayApiProvider.get(),
        loginControllerProvider.get(),
        applicationSharedDataProvider.get(),
        okHttpClientProvider.get(),
        apiGsonHelperProvider.get(),
        offlineDataControllerProvider.get(),
        currentDeviceProvider.get(),
        idlingResourcesContainerProvider.get(),
        appConfigControllerProvider.get(),
        analyticsAggregatorProvider.get(),
        vuuApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor with identical parameter order; it stores the providers
   * without calling them.
   */
  public static SytaFenGoModule_ProvideApiManagerFactory create(SytaFenGoModule module,
      Provider<SytaFenGoAPI> restApiProvider,
      Provider<SytaFenGoLoginAPI> loginApiProvider,
      Provider<SytaFenCMSAPI> cmsapiProvider,
      Provider<SytaFenDMAPI> dmapiProvider,
      Provider<SytaFenGatewayAPI> gatewayApiProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiGsonHelper> apiGsonHelperProvider,
      Provider<OfflineDataController> offlineDataControllerProvider,
      Provider<CurrentDevice> currentDeviceProvider,
      Provider<IdlingResourcesContainer> idlingResourcesContainerProvider,
      Provider<AppConfigController> appConfigControllerProvider,
      Provider<AnalyticsAggregator> analyticsAggregatorProvider,
      Provider<VuuAPI> vuuApiProvider) {
    return new SytaFenGoModule_ProvideApiManagerFactory(module, restApiProvider, loginApiProvider, cmsapiProvider, dmapiProvider, gatewayApiProvider, loginControllerProvider, applicationSharedDataProvider, okHttpClientProvider, apiGsonHelperProvider, offlineDataControllerProvider, currentDeviceProvider, idlingResourcesContainerProvider, appConfigControllerProvider, analyticsAggregatorProvider, vuuApiProvider);
  }

  /**
   * Takes already-built instances in the same order get() passes them, so callers outside the
   * providers can build an ApiManager under the same non-null rule.
   */
  public static ApiManager provideApiManager(SytaFenGoModule instance,
      SytaFenGoAPI restApi,
      SytaFenGoLoginAPI loginApi,
      SytaFenCMSAPI cmsapi,
      SytaFenDMAPI dmapi,
      SytaFenGatewayAPI gatewayApi,
      LoginController loginController,
      ApplicationSharedData applicationSharedData,
      OkHttpClient okHttpClient,
      ApiGsonHelper apiGsonHelper,
      OfflineDataController offlineDataController,
      CurrentDevice currentDevice,
      IdlingResourcesContainer idlingResourcesContainer,
      AppConfigController appConfigController,
      AnalyticsAggregator analyticsAggregator,
      VuuAPI vuuApi) {
    return Preconditions.checkNotNull(
        instance.provideApiManager(restApi,
        loginApi,
        cmsapi,
        dmapi,
        gatewayApi,
        loginController,
        applicationSharedData,
        okHttpClient,
        apiGsonHelper,
        offlineDataController,
        currentDevice,
        idlingResourcesContainer,
        appConfigController,
        analyticsAggregator,
        vuuApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
