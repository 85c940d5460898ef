package com.sytafen.go;

import com.sytafen.go.auth.SytaFenGoAuthenticator;
import com.sytafen.go.auth.SytaFenGoAuthenticator_MembersInjector;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.MediaListPageRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.MediaListPageRecyclerViewAdapter_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment_MembersInjector;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.fragments.base.BaseFragment_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.EstDetailPresenter;
import com.sytafen.go.ui.mvp.presenters.EstDetailPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.EstSeriesDetailPresenter;
import com.sytafen.go.ui.mvp.presenters.EstSeriesDetailPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter_MembersInjector;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Generated Dagger component. Its private helper methods inject provider-supplied
 * members into fragments, dialogs, presenters, adapters and the authenticator.
 */
public final class DaggerSytaFenGoComponent implements SytaFenGoComponent {
  /**
   * Providers for every injectable type. None of them is final or assigned in this class body, and
   * each inject method calls get() on them without checks. So all of them must be set before the
   * first injection.
   */
  private Provider<ApplicationSharedData> provideApplicationSharedDataProvider;
  private Provider<BusProvider> provideBusProvider;
  private Provider<ApiManager> provideApiManagerProvider;
  private Provider<LoginController> provideLoginControllerProvider;
  private Provider<AnalyticsAggregator> provideAnalyticsAggregatorProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<ApiGsonHelper> provideApiGsonHelperProvider;
  private Provider<SplashLock> provideSplashLockProvider;
  private Provider<SearchPresenter> provideSearchPresenterProvider;
  /**
   * Supplies NavigationFragmentManager; the field name uses "NavigationManager".
   */
  private Provider<NavigationFragmentManager> provideNavigationManagerProvider;
  private Provider<TranslationController> provideTranslationControllerProvider;
  private Provider<ConvivaController> provideConvivaControllerProvider;
  private Provider<ServerTimeController> provideServerTimeControllerProvider;
  private Provider<InHomeManager> provideInHomeManagerProvider;
  private Provider<DownloadList> provideDownloadListProvider;
  private Provider<AppConfigController> provideAppConfigControllerProvider;
  /**
   * Supplies GuestModeController; the "New" in the name does not match the type.
   */
  private Provider<GuestModeController> provideNewGuestModeControllerProvider;
  private Provider<ConnectivityUtils> provideConnectivityUtilsProvider;
  private Provider<ProgramsDownloadManager> provideProgramsDownloadManagerProvider;
  private Provider<PlaybackAnalyticsContainer> providePlaybackAnalyticsContainerProvider;
  private Provider<CastSender> provideCastSenderProvider;
  private Provider<OfflineResumePositionController> provideOfflineResumePositionControllerProvider;
  private Provider<OfflineDataController> provideOfflineDataControllerProvider;
  private Provider<AssetUtils> provideAssetUtilsProvider;
  private Provider<IdlingResourcesContainer> provideIdlingResourcesContainerProvider;
  private Provider<EPGSearchManager> provideEPGSearchManagerProvider;
  private Provider<CurrentDevice> provideCurrentDeviceProvider;
  /**
   * Supplies DeepLinkController, not a factory.
   */
  private Provider<DeepLinkController> provideDeepLinkFactoryProvider;

  /**
   * Sets every injected BaseFragment member on an instance the caller has already created, and
   * returns that same instance so the call can be chained. Every provider field used here must be
   * assigned before this runs. A null field throws NullPointerException partway through, leaving
   * earlier members set and later ones unset.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    // The order of these calls follows BaseFragment_MembersInjector. No call here reads a member
    // set by an earlier one.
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
    // Second injection from provideBusProvider after injectDataBus at the top. Each call asks the
    // provider again, so the two fields only match if the provider returns a shared instance.
    BaseFragment_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    // The argument is returned unchanged; no copy is made.
    return instance;
  }

  /**
   * Injects a plain BasePresenter. Subclasses with members of their own must use their own method
   * below instead, because this one never calls a subclass injector.
   */
  private BasePresenter injectBasePresenter(BasePresenter instance) {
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
    // mBusProvider and dataBus both come from provideBusProvider but through separate get() calls.
    // Whether they end up as the same object depends on how that provider is scoped.
    BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
    // This is a second member for the same type, with the "M" prefix. It is separate from
    // injectOfflineResumePositionController above, and each one calls get() once.
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    return instance;
  }

  /**
   * Injects an EstSeriesDetailPresenter. All the BasePresenter members are set first, in the same
   * order as injectBasePresenter, and then the three members of its own. A Dagger members injector
   * only writes members declared on its own class. So the subclass's mAssetUtils,
   * mApplicationSharedData and mGuestModeController are separate from the base-class members of
   * the same names, and each gets its own get() call.
   */
  private EstSeriesDetailPresenter injectEstSeriesDetailPresenter(EstSeriesDetailPresenter instance) {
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
    // These subclass members come after every base-class member. If a member is added to
    // BasePresenter, it must be added above this line here and in the other presenter methods, or
    // this presenter will silently skip it.
    EstSeriesDetailPresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    EstSeriesDetailPresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    EstSeriesDetailPresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Injects an EstDetailPresenter. It runs the full BasePresenter sequence and then only one
   * member of its own, mAssetUtils. That member is declared on EstDetailPresenter and is distinct
   * from the base-class mAssetUtils.
   */
  private EstDetailPresenter injectEstDetailPresenter(EstDetailPresenter instance) {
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
    EstDetailPresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
    return instance;
  }

  /**
   * Injects the authenticator. It takes ApiGsonHelper through provideApiGsonHelperProvider rather
   * than the raw Gson that fragments and presenters get. It also takes SplashLock, which no other
   * method here injects.
   */
  private SytaFenGoAuthenticator injectSytaFenGoAuthenticator(SytaFenGoAuthenticator instance) {
    SytaFenGoAuthenticator_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMSplashLock(instance, provideSplashLockProvider.get());
    // ApiGsonHelper, not Gson; the authenticator has no mGson member to inject.
    SytaFenGoAuthenticator_MembersInjector.injectGsonHelper(instance, provideApiGsonHelperProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
    SytaFenGoAuthenticator_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Injects a BaseDialogFragment. This is the only method that supplies a DeepLinkController. It
   * gets no Gson, download, offline or cast members, unlike BaseFragment.
   */
  private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment instance) {
    BaseDialogFragment_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseDialogFragment_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseDialogFragment_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseDialogFragment_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseDialogFragment_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseDialogFragment_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseDialogFragment_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    // provideDeepLinkFactoryProvider yields a DeepLinkController, whatever the field name says.
    BaseDialogFragment_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    // provideNewGuestModeControllerProvider is the only GuestModeController source in this
    // component.
    BaseDialogFragment_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Injects the media list adapter. It gets no ApiManager or LoginController. Anything it needs
   * from those has to come through the members listed here.
   */
  private MediaListPageRecyclerViewAdapter injectMediaListPageRecyclerViewAdapter(MediaListPageRecyclerViewAdapter instance) {
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    MediaListPageRecyclerViewAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * The filters adapter receives only the bus, so any other dependency has to reach it some other
   * way.
   */
  private FiltersRecyclerViewAdapter injectFiltersRecyclerViewAdapter(FiltersRecyclerViewAdapter instance) {
    FiltersRecyclerViewAdapter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    return instance;
  }
}
