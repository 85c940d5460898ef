/*
 * Builds ApiManager instances for dependency injection from sixteen providers, one per ApiManager
 * constructor argument. The constructor, or the static create method, only stores the providers.
 * Each call to get then asks every provider for a value and passes the values to the ApiManager
 * constructor in a fixed positional order. newInstance does the same construction from values the
 * caller already holds, with no providers involved. The parameter order in all four signatures
 * must match ApiManager's constructor exactly.
 */
package com.sytafen.go.data.rest;

import android.app.Application;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiManager_Factory implements Factory<ApiManager> {
  /**
   * Providers are stored rather than values, so nothing is resolved until get runs. Each get pulls
   * a value from every provider again, and whether that value is shared between calls depends on
   * how each provider was bound.
   */
  private final Provider<SytaFenGoAPI> restApiProvider;

  private final Provider<SytaFenGoLoginAPI> loginApiProvider;

  private final Provider<SytaFenGatewayAPI> gatewayApiProvider;

  private final Provider<SytaFenCMSAPI> cmsApiProvider;

  private final Provider<SytaFenDMAPI> dmAPIProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiGsonHelper> apiGsonHelperProvider;

  private final Provider<OfflineDataController> offlineDataControllerProvider;

  private final Provider<CurrentDevice> currentDeviceProvider;

  private final Provider<IdlingResourcesContainer> idlingResourcesContainerProvider;

  private final Provider<AppConfigController> appConfigControllerProvider;

  private final Provider<AnalyticsAggregator> analyticsAggregatorProvider;

  /**
   * This provider is the last one stored, and its value is passed as the last ApiManager argument
   * in both get and newInstance.
   */
  private final Provider<VuuAPI> vuuApiProvider;

  /**
   * Only assigns the fields; there are no null checks, so a null provider surfaces as a
   * NullPointerException on the first get, not here.
   */
  public ApiManager_Factory(
      Provider<SytaFenGoAPI> restApiProvider,
      Provider<SytaFenGoLoginAPI> loginApiProvider,
      Provider<SytaFenGatewayAPI> gatewayApiProvider,
      Provider<SytaFenCMSAPI> cmsApiProvider,
      Provider<SytaFenDMAPI> dmAPIProvider,
      Provider<Application> applicationProvider,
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
    this.restApiProvider = restApiProvider;
    this.loginApiProvider = loginApiProvider;
    this.gatewayApiProvider = gatewayApiProvider;
    this.cmsApiProvider = cmsApiProvider;
    this.dmAPIProvider = dmAPIProvider;
    this.applicationProvider = applicationProvider;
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
    // Java evaluates the arguments left to right, so providers are queried in declaration order.
    // If one throws, no ApiManager is built and the providers after it are not asked.
    return new ApiManager(restApiProvider.get(), loginApiProvider.get(), gatewayApiProvider.get(), cmsApiProvider.get(), dmAPIProvider.get(), applicationProvider.get(), loginControllerProvider.get(), applicationSharedDataProvider.get(), okHttpClientProvider.get(), apiGsonHelperProvider.get(), offlineDataControllerProvider.get(), currentDeviceProvider.get(), idlingResourcesContainerProvider.get(), appConfigControllerProvider.get(), analyticsAggregatorProvider.get(), vuuApiProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order, returning a new factory on
   * every call.
   */
  public static ApiManager_Factory create(
      Provider<SytaFenGoAPI> restApiProvider,
      Provider<SytaFenGoLoginAPI> loginApiProvider,
      Provider<SytaFenGatewayAPI> gatewayApiProvider,
      Provider<SytaFenCMSAPI> cmsApiProvider,
      Provider<SytaFenDMAPI> dmAPIProvider,
      Provider<Application> applicationProvider,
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
    return new ApiManager_Factory(restApiProvider, loginApiProvider, gatewayApiProvider, cmsApiProvider, dmAPIProvider, applicationProvider, loginControllerProvider, applicationSharedDataProvider, okHttpClientProvider, apiGsonHelperProvider, offlineDataControllerProvider, currentDeviceProvider, idlingResourcesContainerProvider, appConfigControllerProvider, analyticsAggregatorProvider, vuuApiProvider);
  }

  /**
   * Builds an ApiManager directly from already resolved values, bypassing the providers, in the
   * same argument order as get.
   */
  public static ApiManager newInstance(
      SytaFenGoAPI restApi,
      SytaFenGoLoginAPI loginApi,
      SytaFenGatewayAPI gatewayApi,
      SytaFenCMSAPI cmsApi,
      SytaFenDMAPI dmAPI,
      Application application,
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
    return new ApiManager(restApi, loginApi, gatewayApi, cmsApi, dmAPI, application, loginController, applicationSharedData, okHttpClient, apiGsonHelper, offlineDataController, currentDevice, idlingResourcesContainer, appConfigController, analyticsAggregator, vuuApi);
  }
}
