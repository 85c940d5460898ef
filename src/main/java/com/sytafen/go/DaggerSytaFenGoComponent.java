package com.sytafen.go;

import android.accounts.AccountManager;
import android.app.Application;
import android.net.ConnectivityManager;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.EntitlementController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.UserTypeController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiHeadersBasic;
import com.sytafen.go.data.rest.ApiHeadersCatalogue;
import com.sytafen.go.data.rest.ApiHeadersCatalogueExtended;
import com.sytafen.go.data.rest.ApiHeadersExtended;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.SytaFenCMSAPI;
import com.sytafen.go.data.rest.SytaFenDMAPI;
import com.sytafen.go.data.rest.SytaFenGatewayAPI;
import com.sytafen.go.data.rest.SytaFenGoAPI;
import com.sytafen.go.data.rest.SytaFenGoLoginAPI;
import com.sytafen.go.data.rest.VuuAPI;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Generated Dagger component: holds the provider fields and wires the module's
 * factories together.
 */
public final class DaggerSytaFenGoComponent implements SytaFenGoComponent {

  /**
   * Builder for the component; its only required input is the module, so build() is the one way to
   * obtain an instance.
   */
  public static final class Builder {
    private SytaFenGoModule sytaFenGoModule;

    private Builder() {
    }

    /**
     * Dagger's checkNotNull throws NullPointerException on a null module, so a null never reaches
     * build().
     */
    public Builder sytaFenGoModule(SytaFenGoModule sytaFenGoModule) {
      this.sytaFenGoModule = Preconditions.checkNotNull(sytaFenGoModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming SytaFenGoModule if the
     * setter above was never called.
     */
    public SytaFenGoComponent build() {
      Preconditions.checkBuilderRequirement(sytaFenGoModule, SytaFenGoModule.class);
      return new DaggerSytaFenGoComponent(sytaFenGoModule);
    }
  }

  /**
   * Several fields share a type: four RestAdapter providers and five Endpoint providers. Each is a
   * distinct binding, told apart only by which factory reads it. Passing one in place of another
   * still compiles but routes calls to a different server or header set.
   */
  private Provider<RestAdapter> provideLoginRestAdapterProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<VuuAPI> provideVuuApiProvider;

  private Provider<Endpoint> provideVuuEndpointProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<ConnectivityUtils> provideConnectivityUtilsProvider;

  private Provider<LoginController> provideLoginControllerProvider;

  private Provider<ApplicationSharedData> provideApplicationSharedDataProvider;

  private Provider<AppConfigController> provideAppConfigControllerProvider;

  private Provider<ConvivaController> provideConvivaControllerProvider;

  private Provider<MixpanelAPI> provideMixpanelAPIProvider;

  private Provider<AnalyticsAggregator> provideAnalyticsAggregatorProvider;

  private Provider<SplashLock> provideSplashLockProvider;

  private Provider<ApiHeadersExtended> provideApiHeadersExtendedProvider;

  private Provider<TranslationController> provideTranslationControllerProvider;

  private Provider<DeepLinkController> provideDeepLinkFactoryProvider;

  private Provider<BusProvider> provideBusProvider;

  private Provider<ApiHeadersBasic> provideApiHeadersProvider;

  private Provider<RestAdapter> provideVuuRestAdapterProvider;

  private Provider<ApiGsonHelper> provideApiGsonHelperProvider;

  private Provider<ApiHeadersCatalogueExtended> provideApiHeadersCatalogueEExtendedProvider;

  private Provider<ApiHeadersCatalogue> provideApiHeadersCatalogueProvider;

  private Provider<ApiManager> provideApiManagerProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<AssetUtils> provideAssetUtilsProvider;

  private Provider<SytaFenGoAPI> provideCDGoApiProvider;

  private Provider<SytaFenCMSAPI> provideCDGoCMSApiProvider;

  private Provider<SytaFenDMAPI> provideCDGoDMApiProvider;

  private Provider<SytaFenGatewayAPI> provideCDGoGatewayApiProvider;

  private Provider<SytaFenGoLoginAPI> provideCDGoLoginApiProvider;

  private Provider<Endpoint> provideCMSEndpointProvider;

  private Provider<RestAdapter> provideCMSRestAdapterProvider;

  private Provider<CastSender> provideCastSenderProvider;

  private Provider<Client> provideClientProvider;

  private Provider<CurrentDevice> provideCurrentDeviceProvider;

  private Provider<Endpoint> provideDMEndpointProvider;

  private Provider<RestAdapter> provideDmRestAdapterProvider;

  private Provider<DownloadList> provideDownloadListProvider;

  private Provider<EPGSearchManager> provideEPGSearchManagerProvider;

  private Provider<EntitlementController> provideEntitlementControllerProvider;

  private Provider<Endpoint> provideGatewayEndpointProvider;

  private Provider<RestAdapter> provideGatewayRestAdapterProvider;

  private Provider<Endpoint> provideGlobalEndpointProvider;

  private Provider<RestAdapter> provideGlobalRestAdapterProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<IdlingResourcesContainer> provideIdlingResourcesContainerProvider;

  private Provider<InHomeManager> provideInHomeManagerProvider;

  private Provider<NavigationFragmentManager> provideNavigationManagerProvider;

  private Provider<GuestModeController> provideNewGuestModeControllerProvider;

  private Provider<OfflineDataController> provideOfflineDataControllerProvider;

  private Provider<OfflineResumePositionController> provideOfflineResumePositionControllerProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<UserTypeController> provideOttControllerProvider;

  private Provider<PlaybackAnalyticsContainer> providePlaybackAnalyticsContainerProvider;

  private Provider<ProgramsDownloadManager> provideProgramsDownloadManagerProvider;

  private Provider<SearchPresenter> provideSearchPresenterProvider;

  private Provider<ServerTimeController> provideServerTimeControllerProvider;

  /**
   * Private, so instances come only from Builder.build(). Every provider field is assigned before
   * the constructor returns.
   */
  private DaggerSytaFenGoComponent(final SytaFenGoModule sytaFenGoModule) {
    initialize(sytaFenGoModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory is handed the current value of the provider fields it depends
   * on, so a field must be assigned on an earlier line, or earlier in the same expression, before
   * anything reads it. Reading it too early passes null, which fails only when that dependency is
   * first requested. Every provider is wrapped in DoubleCheck, so each binding is built lazily on
   * its first get() and then reused for the life of this component. A second component instance
   * builds its own separate set.
   */
  private void initialize(final SytaFenGoModule sytaFenGoModule) {
    // Has no dependencies, so it can come first. Its only consumer here is the ApiManager factory
    // further down.
    this.provideIdlingResourcesContainerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideIdlingResourcesContainerFactory.create(sytaFenGoModule));
    // The nested assignments fill five fields inside one expression, innermost first:
    // ConnectivityManager, then ConnectivityUtils, then LoginController, then
    // ApplicationSharedData, and finally AppConfigController. Almost every later line reads the
    // shared-data, login or app-config providers, so this line must stay ahead of them.
    this.provideAppConfigControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideAppConfigControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApplicationSharedDataFactory.create(sytaFenGoModule, provideLoginControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideLoginControllerFactory.create(sytaFenGoModule, provideConnectivityUtilsProvider = DoubleCheck.provider(SytaFenGoModule_ProvideConnectivityUtilsFactory.create(sytaFenGoModule, provideConnectivityManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideConnectivityManagerFactory.create(sytaFenGoModule))))))))));
    this.provideConvivaControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideConvivaControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideAppConfigControllerProvider));
    this.provideMixpanelAPIProvider = DoubleCheck.provider(SytaFenGoModule_ProvideMixpanelAPIFactory.create(sytaFenGoModule));
    this.provideAnalyticsAggregatorProvider = DoubleCheck.provider(SytaFenGoModule_ProvideAnalyticsAggregatorFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideAppConfigControllerProvider, provideConvivaControllerProvider, provideMixpanelAPIProvider));
    // The global endpoint is shared by two adapters: the global one with extended headers, and the
    // login one with basic headers.
    this.provideGlobalEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGlobalEndpointFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider));
    this.provideOkHttpClientProvider = DoubleCheck.provider(SytaFenGoModule_ProvideOkHttpClientFactory.create(sytaFenGoModule));
    this.provideClientProvider = DoubleCheck.provider(SytaFenGoModule_ProvideClientFactory.create(sytaFenGoModule, provideOkHttpClientProvider));
    this.provideSplashLockProvider = DoubleCheck.provider(SytaFenGoModule_ProvideSplashLockFactory.create(sytaFenGoModule));
    this.provideApiHeadersExtendedProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiHeadersExtendedFactory.create(sytaFenGoModule, provideLoginControllerProvider, provideApplicationSharedDataProvider, provideSplashLockProvider, provideAppConfigControllerProvider));
    this.provideTranslationControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideTranslationControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider));
    this.provideDeepLinkFactoryProvider = DoubleCheck.provider(SytaFenGoModule_ProvideDeepLinkFactoryFactory.create(sytaFenGoModule, provideAppConfigControllerProvider));
    this.provideBusProvider = DoubleCheck.provider(SytaFenGoModule_ProvideBusFactory.create(sytaFenGoModule));
    this.provideNewGuestModeControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideNewGuestModeControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideAppConfigControllerProvider, provideDeepLinkFactoryProvider, provideTranslationControllerProvider, provideBusProvider));
    this.provideApiGsonHelperProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiGsonHelperFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider, provideTranslationControllerProvider, provideNewGuestModeControllerProvider, provideAppConfigControllerProvider));
    // The global, CMS, DM and gateway adapters each take the same six kinds of input: endpoint,
    // client, a header provider, Gson helper, login controller and app config. They differ only in
    // which endpoint and header provider they receive.
    this.provideGlobalRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGlobalRestAdapterFactory.create(sytaFenGoModule, provideGlobalEndpointProvider, provideClientProvider, provideApiHeadersExtendedProvider, provideApiGsonHelperProvider, provideLoginControllerProvider, provideAppConfigControllerProvider));
    this.provideCDGoApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoApiFactory.create(sytaFenGoModule, provideGlobalRestAdapterProvider));
    this.provideApiHeadersProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiHeadersFactory.create(sytaFenGoModule, provideLoginControllerProvider));
    // Uses the global endpoint but the basic header provider, and takes neither the login
    // controller nor app config, unlike the global adapter on the line above.
    this.provideLoginRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideLoginRestAdapterFactory.create(sytaFenGoModule, provideGlobalEndpointProvider, provideClientProvider, provideApiHeadersProvider, provideApiGsonHelperProvider));
    this.provideCDGoLoginApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoLoginApiFactory.create(sytaFenGoModule, provideLoginRestAdapterProvider));
    this.provideCMSEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCMSEndpointFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider));
    this.provideApiHeadersCatalogueProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiHeadersCatalogueFactory.create(sytaFenGoModule, provideLoginControllerProvider, provideApplicationSharedDataProvider));
    this.provideCMSRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCMSRestAdapterFactory.create(sytaFenGoModule, provideCMSEndpointProvider, provideClientProvider, provideApiHeadersCatalogueProvider, provideApiGsonHelperProvider, provideLoginControllerProvider, provideAppConfigControllerProvider));
    this.provideCDGoCMSApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoCMSApiFactory.create(sytaFenGoModule, provideCMSRestAdapterProvider));
    this.provideDMEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideDMEndpointFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider));
    // The catalogue-extended headers are shared by the DM adapter and the Vuu adapter. Changing
    // this binding affects both.
    this.provideApiHeadersCatalogueEExtendedProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiHeadersCatalogueEExtendedFactory.create(sytaFenGoModule, provideLoginControllerProvider, provideApplicationSharedDataProvider, provideSplashLockProvider, provideAppConfigControllerProvider));
    this.provideDmRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideDmRestAdapterFactory.create(sytaFenGoModule, provideDMEndpointProvider, provideClientProvider, provideApiHeadersCatalogueEExtendedProvider, provideApiGsonHelperProvider, provideLoginControllerProvider, provideAppConfigControllerProvider));
    this.provideCDGoDMApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoDMApiFactory.create(sytaFenGoModule, provideDmRestAdapterProvider));
    this.provideGatewayEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGatewayEndpointFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider));
    // The gateway adapter takes the basic headers, the same ones as the login adapter, not a
    // catalogue or extended variant.
    this.provideGatewayRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGatewayRestAdapterFactory.create(sytaFenGoModule, provideGatewayEndpointProvider, provideClientProvider, provideApiHeadersProvider, provideApiGsonHelperProvider, provideLoginControllerProvider, provideAppConfigControllerProvider));
    this.provideCDGoGatewayApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCDGoGatewayApiFactory.create(sytaFenGoModule, provideGatewayRestAdapterProvider));
    this.provideOfflineDataControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideOfflineDataControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideLoginControllerProvider, provideConnectivityUtilsProvider, provideTranslationControllerProvider));
    this.provideCurrentDeviceProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCurrentDeviceFactory.create(sytaFenGoModule));
    this.provideVuuEndpointProvider = DoubleCheck.provider(SytaFenGoModule_ProvideVuuEndpointFactory.create(sytaFenGoModule));
    // The Vuu adapter's endpoint factory takes only the module. Like the login adapter, it gets no
    // login controller or app config.
    this.provideVuuRestAdapterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideVuuRestAdapterFactory.create(sytaFenGoModule, provideVuuEndpointProvider, provideClientProvider, provideApiHeadersCatalogueEExtendedProvider, provideApiGsonHelperProvider));
    this.provideVuuApiProvider = DoubleCheck.provider(SytaFenGoModule_ProvideVuuApiFactory.create(sytaFenGoModule, provideVuuRestAdapterProvider));
    // ApiManager takes fifteen providers, so every one of them must already be assigned above.
    // Everything from here down that reads provideApiManagerProvider must stay below this line.
    this.provideApiManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApiManagerFactory.create(sytaFenGoModule, provideCDGoApiProvider, provideCDGoLoginApiProvider, provideCDGoCMSApiProvider, provideCDGoDMApiProvider, provideCDGoGatewayApiProvider, provideLoginControllerProvider, provideApplicationSharedDataProvider, provideOkHttpClientProvider, provideApiGsonHelperProvider, provideOfflineDataControllerProvider, provideCurrentDeviceProvider, provideIdlingResourcesContainerProvider, provideAppConfigControllerProvider, provideAnalyticsAggregatorProvider, provideVuuApiProvider));
    // Depends on ApiManager, so it cannot move above it.
    this.provideOfflineResumePositionControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideOfflineResumePositionControllerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideApiManagerProvider));
    this.provideInHomeManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideInHomeManagerFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider));
    this.provideNavigationManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideNavigationManagerFactory.create(sytaFenGoModule, provideAppConfigControllerProvider));
    // ServerTimeController needs ApiManager, and DownloadList on the next line needs
    // ServerTimeController. That fixes the order of these three.
    this.provideServerTimeControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideServerTimeControllerFactory.create(sytaFenGoModule, provideApiManagerProvider, provideConnectivityUtilsProvider));
    this.provideDownloadListProvider = DoubleCheck.provider(SytaFenGoModule_ProvideDownloadListFactory.create(sytaFenGoModule, provideApplicationSharedDataProvider, provideBusProvider, provideServerTimeControllerProvider, provideAppConfigControllerProvider));
    this.provideGsonProvider = DoubleCheck.provider(SytaFenGoModule_ProvideGsonFactory.create(sytaFenGoModule));
    this.provideProgramsDownloadManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideProgramsDownloadManagerFactory.create(sytaFenGoModule));
    this.provideSearchPresenterProvider = DoubleCheck.provider(SytaFenGoModule_ProvideSearchPresenterFactory.create(sytaFenGoModule, provideApiManagerProvider, provideApplicationSharedDataProvider, provideAnalyticsAggregatorProvider, provideTranslationControllerProvider));
    this.provideEPGSearchManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideEPGSearchManagerFactory.create(sytaFenGoModule));
    this.providePlaybackAnalyticsContainerProvider = DoubleCheck.provider(SytaFenGoModule_ProvidePlaybackAnalyticsContainerFactory.create(sytaFenGoModule, provideAppConfigControllerProvider, provideApplicationSharedDataProvider, provideProgramsDownloadManagerProvider));
    // CastSender reads the CDGo API directly rather than going through ApiManager.
    this.provideCastSenderProvider = DoubleCheck.provider(SytaFenGoModule_ProvideCastSenderFactory.create(sytaFenGoModule, provideCDGoApiProvider));
    // AssetUtils pulls in nine bindings, including DownloadList and the guest-mode controller, so
    // it must stay after both.
    this.provideAssetUtilsProvider = DoubleCheck.provider(SytaFenGoModule_ProvideAssetUtilsFactory.create(sytaFenGoModule, provideApiManagerProvider, provideApplicationSharedDataProvider, provideInHomeManagerProvider, provideDownloadListProvider, provideAppConfigControllerProvider, provideTranslationControllerProvider, provideBusProvider, provideLoginControllerProvider, provideNewGuestModeControllerProvider));
    // No factory in this method reads the Application or AccountManager providers, so these two
    // have no ordering constraint.
    this.provideApplicationProvider = DoubleCheck.provider(SytaFenGoModule_ProvideApplicationFactory.create(sytaFenGoModule));
    this.provideAccountManagerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideAccountManagerFactory.create(sytaFenGoModule));
    this.provideOttControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideOttControllerFactory.create(sytaFenGoModule, provideAppConfigControllerProvider, provideApiManagerProvider, provideLoginControllerProvider, provideApplicationSharedDataProvider));
    this.provideEntitlementControllerProvider = DoubleCheck.provider(SytaFenGoModule_ProvideEntitlementControllerFactory.create(sytaFenGoModule, provideLoginControllerProvider, provideApplicationSharedDataProvider));
  }
}
