package com.sytafen.go;

import android.accounts.AccountManager;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.CMSContextFactory_MembersInjector;
import com.sytafen.go.cms.actions.OpenFilterListAction;
import com.sytafen.go.cms.actions.OpenFilterListAction_MembersInjector;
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
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.services.MediaDownloadService_MembersInjector;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.LoginActivity_MembersInjector;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.adapters.EstRelatedLayoutAdapter;
import com.sytafen.go.ui.adapters.HomeRecyclerViewAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.MyContentAdapter;
import com.sytafen.go.ui.adapters.MyContentAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.MyDownloadsAdapter;
import com.sytafen.go.ui.adapters.MyDownloadsAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.SportsListAdapter;
import com.sytafen.go.ui.adapters.SportsListAdapter_MembersInjector;
import com.sytafen.go.ui.adapters.SportsPagerAdapter;
import com.sytafen.go.ui.adapters.SportsPagerAdapter_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.mvp.presenters.CMSRootPresenter;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter_MembersInjector;
import com.sytafen.go.ui.views.DownloadItemView;
import com.sytafen.go.ui.views.DownloadItemView_MembersInjector;
import com.sytafen.go.ui.views.DownloadLocationStorageView;
import com.sytafen.go.ui.views.DownloadLocationStorageView_MembersInjector;
import com.sytafen.go.ui.views.buttons.DetailsBaseButton;
import com.sytafen.go.ui.views.buttons.DetailsBaseButton_MembersInjector;
import com.sytafen.go.ui.views.buttons.DownloadVodButton;
import com.sytafen.go.ui.views.buttons.DownloadVodButton_MembersInjector;
import com.sytafen.go.ui.views.buttons.LockButton;
import com.sytafen.go.ui.views.buttons.RestartButton;
import com.sytafen.go.ui.views.buttons.TrailerButton;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.sytafen.go.utils.player.CDownloaderBase;
import com.sytafen.go.utils.player.CDownloaderBase_MembersInjector;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class DaggerSytaFenGoComponent implements SytaFenGoComponent {
  /**
   * One javax.inject Provider per binding. Each get() call asks the binding anew, so whether two
   * injected fields hold one shared object or two separate ones depends on how that binding is
   * scoped.
   */
  private Provider<CastSender> provideCastSenderProvider;

  private Provider<InHomeManager> provideInHomeManagerProvider;

  private Provider<ConnectivityUtils> provideConnectivityUtilsProvider;

  private Provider<GuestModeController> provideNewGuestModeControllerProvider;

  private Provider<AssetUtils> provideAssetUtilsProvider;

  private Provider<CurrentDevice> provideCurrentDeviceProvider;

  private Provider<ProgramsDownloadManager> provideProgramsDownloadManagerProvider;

  private Provider<NavigationFragmentManager> provideNavigationManagerProvider;

  private Provider<MixpanelAPI> provideMixpanelAPIProvider;

  private Provider<DownloadList> provideDownloadListProvider;

  private Provider<OfflineResumePositionController> provideOfflineResumePositionControllerProvider;

  private Provider<IdlingResourcesContainer> provideIdlingResourcesContainerProvider;

  private Provider<Endpoint> provideGlobalEndpointProvider;

  private Provider<OfflineDataController> provideOfflineDataControllerProvider;

  private Provider<TranslationController> provideTranslationControllerProvider;

  private Provider<BusProvider> provideBusProvider;

  private Provider<ConvivaController> provideConvivaControllerProvider;

  private Provider<LoginController> provideLoginControllerProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<ApiGsonHelper> provideApiGsonHelperProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ApplicationSharedData> provideApplicationSharedDataProvider;

  private Provider<ServerTimeController> provideServerTimeControllerProvider;

  private Provider<DeepLinkController> provideDeepLinkFactoryProvider;

  private Provider<AppConfigController> provideAppConfigControllerProvider;

  private Provider<ApiManager> provideApiManagerProvider;

  private Provider<AnalyticsAggregator> provideAnalyticsAggregatorProvider;

  private Provider<PlaybackAnalyticsContainer> providePlaybackAnalyticsContainerProvider;

  private EstRelatedLayoutAdapter injectEstRelatedLayoutAdapter(EstRelatedLayoutAdapter instance) {
    HomeRecyclerViewAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The three fields every details button shares. LockButton, TrailerButton and RestartButton
   * reuse this same injector, so a field added to DetailsBaseButton must be added to all four
   * methods.
   */
  private DetailsBaseButton injectDetailsBaseButton(DetailsBaseButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * LockButton gets only the DetailsBaseButton members. It has no injector of its own in this
   * component.
   */
  private LockButton injectLockButton(LockButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Same DetailsBaseButton-only injection as LockButton. Keep it in step with
   * injectDetailsBaseButton.
   */
  private TrailerButton injectTrailerButton(TrailerButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * Only the shared application data is injected. Any other dependency of this adapter has to
   * reach it some other way.
   */
  private MyContentAdapter injectMyContentAdapter(MyContentAdapter instance) {
    MyContentAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * CMSContextFactory depends on server time alone. Code that builds CMS contexts before this call
   * would find that field unset.
   */
  private CMSContextFactory injectCMSContextFactory(CMSContextFactory instance) {
    CMSContextFactory_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    return instance;
  }

  /**
   * All members come from BasePresenter's injector. CMSRootPresenter has no injector of its own
   * here, so fields declared only on it are not filled.
   */
  private CMSRootPresenter injectCMSRootPresenter(CMSRootPresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    // The same bus provider feeds two fields, injectDataBus here and injectMBusProvider below.
    // They hold one object only if that binding returns a shared instance.
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    // The offline resume position controller is likewise written to two fields, here and again
    // further down. A change to one of those fields does not affect the other.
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
    return instance;
  }

  /**
   * The sports list needs login state and server time as well as the shared data. Guest mode is
   * included so it can react to a user who is not signed in.
   */
  private SportsListAdapter injectSportsListAdapter(SportsListAdapter instance) {
    SportsListAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    SportsListAdapter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    SportsListAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    SportsListAdapter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    SportsListAdapter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * This action is not a view or an activity, yet it still takes navigation, bus and API members.
   * It must pass through this method before it runs, or those fields stay null.
   */
  private OpenFilterListAction injectOpenFilterListAction(OpenFilterListAction instance) {
    OpenFilterListAction_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    OpenFilterListAction_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    OpenFilterListAction_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    OpenFilterListAction_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    OpenFilterListAction_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    OpenFilterListAction_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    OpenFilterListAction_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * The pager adapter gets only the shared application data.
   */
  private SportsPagerAdapter injectSportsPagerAdapter(SportsPagerAdapter instance) {
    SportsPagerAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * Same DetailsBaseButton-only injection as LockButton and TrailerButton.
   */
  private RestartButton injectRestartButton(RestartButton instance) {
    DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DetailsBaseButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * An Android service is created by the system, so its fields are injected here after
   * construction. Any of these members used before this call returns would still be null.
   */
  private MediaDownloadService injectMediaDownloadService(MediaDownloadService instance) {
    MediaDownloadService_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    MediaDownloadService_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MediaDownloadService_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    MediaDownloadService_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    MediaDownloadService_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    MediaDownloadService_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MediaDownloadService_MembersInjector.injectMDataBus(instance, provideBusProvider.get());
    MediaDownloadService_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
    MediaDownloadService_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    MediaDownloadService_MembersInjector.injectMCurrentDevice(instance, provideCurrentDeviceProvider.get());
    MediaDownloadService_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    MediaDownloadService_MembersInjector.injectMGson(instance, provideGsonProvider.get());
    MediaDownloadService_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * Download rows get translation, shared data and guest mode only. They take no download list or
   * API manager here.
   */
  private DownloadItemView injectDownloadItemView(DownloadItemView instance) {
    DownloadItemView_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    DownloadItemView_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DownloadItemView_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * The downloads list adapter gets navigation as well, but no download list of its own.
   */
  private MyDownloadsAdapter injectMyDownloadsAdapter(MyDownloadsAdapter instance) {
    MyDownloadsAdapter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    MyDownloadsAdapter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    MyDownloadsAdapter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    return instance;
  }

  /**
   * DownloadVodButton uses its own injector and not DetailsBaseButton's. It therefore receives no
   * guest mode controller from this method.
   */
  private DownloadVodButton injectDownloadVodButton(DownloadVodButton instance) {
    DownloadVodButton_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    DownloadVodButton_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * The downloader base gets the API manager and app config only. Subclasses injected through this
   * method receive just these two fields.
   */
  private CDownloaderBase injectCDownloaderBase(CDownloaderBase instance) {
    CDownloaderBase_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    CDownloaderBase_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    return instance;
  }

  /**
   * The storage view reads the download list, which it can use to work out how much space
   * downloads use at each location.
   */
  private DownloadLocationStorageView injectDownloadLocationStorageView(DownloadLocationStorageView instance) {
    DownloadLocationStorageView_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    DownloadLocationStorageView_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }

  /**
   * Members declared on BaseActivity are injected first, then those declared on LoginActivity,
   * which is supertype-first order. Any further activity built on BaseActivity needs the same
   * fourteen base calls, or its inherited fields stay null.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseActivity_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseActivity_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
    BaseActivity_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseActivity_MembersInjector.injectMMixpanelAPI(instance, provideMixpanelAPIProvider.get());
    BaseActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseActivity_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
    BaseActivity_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseActivity_MembersInjector.injectMDeepLinkController(instance, provideDeepLinkFactoryProvider.get());
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
    // These four members belong to LoginActivity itself. They are set after the base ones, so they
    // are ready only once this whole method has returned.
    LoginActivity_MembersInjector.injectMAccountManager(instance, provideAccountManagerProvider.get());
    LoginActivity_MembersInjector.injectGsonHelper(instance, provideApiGsonHelperProvider.get());
    LoginActivity_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
    LoginActivity_MembersInjector.injectMEndpoint(instance, provideGlobalEndpointProvider.get());
    return instance;
  }
}
