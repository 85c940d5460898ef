package com.sytafen.go;

import android.accounts.AccountManager;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.controllers.MediaDownloadServiceController_MembersInjector;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.UserTypeController;
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper;
import com.sytafen.go.controllers.advertisingsystem.AdSystemWrapper_MembersInjector;
import com.sytafen.go.controllers.advertisingsystem.yospace.YoSpaceWrapper;
import com.sytafen.go.controllers.advertisingsystem.yospace.YoSpaceWrapper_MembersInjector;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.interfaces.ConcurrencyHandler;
import com.sytafen.go.interfaces.ConcurrencyHandler_MembersInjector;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.player.concurrency.SaDCConcurrencyController;
import com.sytafen.go.player.concurrency.SaDCConcurrencyController_MembersInjector;
import com.sytafen.go.player.drm.PlayReadyEntitlementHandoffDelegateImpl;
import com.sytafen.go.player.drm.PlayReadyEntitlementHandoffDelegateImpl_MembersInjector;
import com.sytafen.go.player.drm.WidevineEntitlementHandoffDelegateImpl;
import com.sytafen.go.player.drm.WidevineEntitlementHandoffDelegateImpl_MembersInjector;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.fragments.SportDetailsFragment;
import com.sytafen.go.ui.fragments.SportDetailsFragment_MembersInjector;
import com.sytafen.go.ui.fragments.base.BaseFragment_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.DownloadItemPresenter;
import com.sytafen.go.ui.mvp.presenters.DownloadItemPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.LoginPresenter;
import com.sytafen.go.ui.mvp.presenters.LoginPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter_MembersInjector;
import com.sytafen.go.ui.views.ReadMoreView;
import com.sytafen.go.ui.views.ReadMoreView_MembersInjector;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.EndpointChangeHelper;
import com.sytafen.go.utils.EndpointChangeHelper_MembersInjector;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;

import javax.inject.Provider;

import retrofit.Endpoint;

/**
 * Dagger component. The private helpers below inject dependencies into various
 * presenters, fragments, views and services, each taking an instance and
 * returning it after its members are set from the provider fields.
 */
public final class DaggerSytaFenGoComponent implements SytaFenGoComponent {
  /**
   * Every provider below is read with get() inside the inject methods, once per member filled,
   * never when the component is built. An unscoped binding gives each of those members its own
   * instance, while a scoped binding returns the same object every time.
   */
  private Provider<ApplicationSharedData> provideApplicationSharedDataProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<AnalyticsAggregator> provideAnalyticsAggregatorProvider;

  private Provider<OfflineResumePositionController> provideOfflineResumePositionControllerProvider;

  private Provider<ApiManager> provideApiManagerProvider;

  private Provider<LoginController> provideLoginControllerProvider;

  private Provider<AppConfigController> provideAppConfigControllerProvider;

  private Provider<ConvivaController> provideConvivaControllerProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<ApiGsonHelper> provideApiGsonHelperProvider;

  private Provider<AssetUtils> provideAssetUtilsProvider;

  /**
   * This one provider fills two separate members on presenters and fragments, the data bus and the
   * bus provider, so both come from the same BusProvider binding. YoSpaceWrapper reads it only for
   * its data bus.
   */
  private Provider<BusProvider> provideBusProvider;

  private Provider<CastSender> provideCastSenderProvider;

  private Provider<ConnectivityUtils> provideConnectivityUtilsProvider;

  private Provider<CurrentDevice> provideCurrentDeviceProvider;

  /**
   * Field names do not always match the type they supply. This one yields a DeepLinkController,
   * provideOttControllerProvider yields a UserTypeController, and
   * provideNewGuestModeControllerProvider yields a GuestModeController. Only the declared type
   * ties a field to the member it fills, so rename with care.
   */
  private Provider<DeepLinkController> provideDeepLinkFactoryProvider;

  private Provider<DownloadList> provideDownloadListProvider;

  private Provider<EPGSearchManager> provideEPGSearchManagerProvider;

  /**
   * Only SaDCConcurrencyController receives the gateway Endpoint. The plain ConcurrencyHandler
   * path never reads it.
   */
  private Provider<Endpoint> provideGatewayEndpointProvider;

  private Provider<IdlingResourcesContainer> provideIdlingResourcesContainerProvider;

  private Provider<InHomeManager> provideInHomeManagerProvider;

  private Provider<NavigationFragmentManager> provideNavigationManagerProvider;

  private Provider<GuestModeController> provideNewGuestModeControllerProvider;

  private Provider<OfflineDataController> provideOfflineDataControllerProvider;

  private Provider<UserTypeController> provideOttControllerProvider;

  private Provider<PlaybackAnalyticsContainer> providePlaybackAnalyticsContainerProvider;

  private Provider<ProgramsDownloadManager> provideProgramsDownloadManagerProvider;

  private Provider<SearchPresenter> provideSearchPresenterProvider;

  private Provider<ServerTimeController> provideServerTimeControllerProvider;

  private Provider<TranslationController> provideTranslationControllerProvider;

  /**
   * Base presenter members are set first and the DownloadItemPresenter members last. The offline
   * resume controller provider is asked three times here: twice through the base injector under
   * two member names, and once through the subclass injector.
   */
  private DownloadItemPresenter injectDownloadItemPresenter(DownloadItemPresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    // These three members repeat bindings the base injector already used, and each makes its own
    // get() call. With an unscoped binding, the subclass members can hold different instances from
    // the base ones.
    DownloadItemPresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    DownloadItemPresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    DownloadItemPresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    return instance;
  }

  private EndpointChangeHelper injectEndpointChangeHelper(EndpointChangeHelper instance) {
    EndpointChangeHelper_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    return instance;
  }

  private ReadMoreView injectReadMoreView(ReadMoreView instance) {
    ReadMoreView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Unlike the Widevine delegate, which takes only ApiManager, the PlayReady delegate also needs
   * ServerTimeController. Keep the two methods apart when changing what either one receives.
   */
  private PlayReadyEntitlementHandoffDelegateImpl injectPlayReadyEntitlementHandoffDelegateImpl(PlayReadyEntitlementHandoffDelegateImpl instance) {
    PlayReadyEntitlementHandoffDelegateImpl_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    PlayReadyEntitlementHandoffDelegateImpl_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    return instance;
  }

  /**
   * BaseFragment members come first, then the two SportDetailsFragment declares itself. ApiManager
   * and ServerTimeController are fetched at both levels. The BaseFragment set differs from the
   * BasePresenter set: it adds SearchPresenter, EPGSearchManager, OfflineDataController and
   * CurrentDevice, and it lacks CastSender and AssetUtils.
   */
  private SportDetailsFragment injectSportDetailsFragment(SportDetailsFragment instance) {
    BaseFragment_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseFragment_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseFragment_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseFragment_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseFragment_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BaseFragment_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BaseFragment_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseFragment_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseFragment_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BaseFragment_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseFragment_MembersInjector.injectMSearchPresenter(instance, provideSearchPresenterProvider.get());
    BaseFragment_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BaseFragment_MembersInjector.injectMEPGSearchManager(instance, provideEPGSearchManagerProvider.get());
    BaseFragment_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BaseFragment_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
    BaseFragment_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BaseFragment_MembersInjector.injectMCurrentDevice(instance, provideCurrentDeviceProvider.get());
    BaseFragment_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseFragment_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    BaseFragment_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BaseFragment_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    SportDetailsFragment_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    SportDetailsFragment_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    return instance;
  }

  /**
   * DaggerTestInjectionGetter sits in this package, so it needs no import. It shares ApiGsonHelper
   * with LoginPresenter and is the only other type here that receives it.
   */
  private DaggerTestInjectionGetter injectDaggerTestInjectionGetter(DaggerTestInjectionGetter instance) {
    DaggerTestInjectionGetter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    DaggerTestInjectionGetter_MembersInjector.injectMApiGsonHelper(instance, provideApiGsonHelperProvider.get());
    DaggerTestInjectionGetter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * The 23 BasePresenter calls are the same, in the same order, as in injectDownloadItemPresenter.
   * A member added to or removed from BasePresenter has to be changed in both blocks.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    // LoginPresenter is the only type here that receives AccountManager, UserTypeController and
    // DeepLinkController. OfflineResumePositionController and IdlingResourcesContainer are fetched
    // again for its own members, after the base copies.
    LoginPresenter_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
    LoginPresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    LoginPresenter_MembersInjector.injectGsonHelper(instance, provideApiGsonHelperProvider.get());
    LoginPresenter_MembersInjector.injectMAccountManager(instance, provideAccountManagerProvider.get());
    LoginPresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    LoginPresenter_MembersInjector.injectMUserTypeController(instance, provideOttControllerProvider.get());
    LoginPresenter_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    return instance;
  }

  /**
   * Any member added to AdSystemWrapper's injector must also be added to injectYoSpaceWrapper.
   * That method fills the same two members before its own.
   */
  private AdSystemWrapper injectAdSystemWrapper(AdSystemWrapper instance) {
    AdSystemWrapper_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    AdSystemWrapper_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    return instance;
  }

  private WidevineEntitlementHandoffDelegateImpl injectWidevineEntitlementHandoffDelegateImpl(WidevineEntitlementHandoffDelegateImpl instance) {
    WidevineEntitlementHandoffDelegateImpl_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    return instance;
  }

  /**
   * YoSpaceWrapper is passed to AdSystemWrapper's injector, so it is an AdSystemWrapper subtype.
   * Its inherited members are set first, and the data bus it declares itself is set last.
   */
  private YoSpaceWrapper injectYoSpaceWrapper(YoSpaceWrapper instance) {
    AdSystemWrapper_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    AdSystemWrapper_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    YoSpaceWrapper_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The download service controller gets config, shared data and analytics, but no ApiManager or
   * ProgramsDownloadManager from this component.
   */
  private MediaDownloadServiceController injectMediaDownloadServiceController(MediaDownloadServiceController instance) {
    MediaDownloadServiceController_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    MediaDownloadServiceController_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MediaDownloadServiceController_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    return instance;
  }

  /**
   * These five members are the ConcurrencyHandler base set. injectSaDCConcurrencyController
   * repeats them, so the two lists must change together.
   */
  private ConcurrencyHandler injectConcurrencyHandler(ConcurrencyHandler instance) {
    ConcurrencyHandler_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    ConcurrencyHandler_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * SaDCConcurrencyController is passed to ConcurrencyHandler's injector, so it is a subtype. The
   * gateway Endpoint is set only after all five inherited members are in place.
   */
  private SaDCConcurrencyController injectSaDCConcurrencyController(SaDCConcurrencyController instance) {
    ConcurrencyHandler_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    ConcurrencyHandler_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    ConcurrencyHandler_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    SaDCConcurrencyController_MembersInjector.injectMGatewayEndpoint(instance, provideGatewayEndpointProvider.get());
    return instance;
  }
}
