package com.sytafen.go;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.cms.elements.CustomCMSElement;
import com.sytafen.go.cms.elements.FilterCMSElement;
import com.sytafen.go.cms.elements.HighlightsCMSElement;
import com.sytafen.go.cms.elements.MenuCMSElement;
import com.sytafen.go.cms.elements.PageContainer;
import com.sytafen.go.cms.elements.TopMenuCMSElement;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.EntitlementController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction;
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction_MembersInjector;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.CustomErrorHandler;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.UpSaleActivity;
import com.sytafen.go.ui.activities.UpSaleSpinnerActivity;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.adapters.ContentProvidersAdapter;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.custom.UiHelper_MediaLauncher_MembersInjector;
import com.sytafen.go.ui.fragments.base.CommonFragment;
import com.sytafen.go.ui.mvp.presenters.HomePresenter;
import com.sytafen.go.ui.mvp.presenters.HomePresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.UpSalePresenter;
import com.sytafen.go.ui.mvp.presenters.UpSalePresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter_MembersInjector;
import com.sytafen.go.ui.popups.FeaturesPopupWindow;
import com.sytafen.go.ui.popups.FeaturesPopupWindow_MembersInjector;
import com.sytafen.go.ui.views.DownloadStateButton;
import com.sytafen.go.ui.views.tvguide.TvGuide;
import com.sytafen.go.ui.views.tvguide.TvGuide_MembersInjector;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that wires the app's dependencies into objects handed to it. It keeps one Provider per
 * binding and fills an object's fields by calling that class's MembersInjector helpers with a
 * value from each Provider.
 */
public final class DaggerSytaFenGoComponent implements SytaFenGoComponent {
  /**
   * Every injection calls get() again, so two objects share an instance only if the module scopes
   * that binding; nothing in this class caches values.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<ApiManager> provideApiManagerProvider;

  private Provider<ApplicationSharedData> provideApplicationSharedDataProvider;

  private Provider<ConvivaController> provideConvivaControllerProvider;

  private Provider<LoginController> provideLoginControllerProvider;

  private Provider<InHomeManager> provideInHomeManagerProvider;

  private Provider<MixpanelAPI> provideMixpanelAPIProvider;

  private Provider<TranslationController> provideTranslationControllerProvider;

  private Provider<AnalyticsAggregator> provideAnalyticsAggregatorProvider;

  private Provider<NavigationFragmentManager> provideNavigationManagerProvider;

  private Provider<DownloadList> provideDownloadListProvider;

  private Provider<AppConfigController> provideAppConfigControllerProvider;

  private Provider<DeepLinkController> provideDeepLinkFactoryProvider;

  private Provider<IdlingResourcesContainer> provideIdlingResourcesContainerProvider;

  private Provider<BusProvider> provideBusProvider;

  private Provider<OfflineResumePositionController> provideOfflineResumePositionControllerProvider;

  private Provider<EntitlementController> provideEntitlementControllerProvider;

  private Provider<ConnectivityUtils> provideConnectivityUtilsProvider;

  private Provider<ServerTimeController> provideServerTimeControllerProvider;

  private Provider<GuestModeController> provideNewGuestModeControllerProvider;

  private Provider<ProgramsDownloadManager> provideProgramsDownloadManagerProvider;

  private Provider<PlaybackAnalyticsContainer> providePlaybackAnalyticsContainerProvider;

  private Provider<CastSender> provideCastSenderProvider;

  private Provider<AssetUtils> provideAssetUtilsProvider;

  /**
   * This and the following inject overrides set no members, so calling them leaves the object as
   * it was.
   */
  @Override
  public void inject(ApiManager object) {
  }

  @Override
  public void inject(CustomErrorHandler object) {
  }

  @Override
  public void inject(FilterCMSElement object) {
  }

  @Override
  public void inject(HighlightsCMSElement object) {
  }

  @Override
  public void inject(MenuCMSElement object) {
  }

  @Override
  public void inject(CustomCMSElement object) {
  }

  @Override
  public void inject(TopMenuCMSElement object) {
  }

  @Override
  public void inject(PageContainer object) {
  }

  @Override
  public void inject(DownloadStateButton object) {
  }

  @Override
  public void inject(SearchPresenter object) {
  }

  @Override
  public void inject(ContentProvidersAdapter object) {
  }

  @Override
  public void inject(CommonFragment object) {
  }

  /**
   * The constructor is private, so builders can only be created inside this class.
   */
  public static final class Builder {
    private SytaFenGoModule sytaFenGoModule;

    private Builder() {
    }

    public SytaFenGoComponent build() {
      // Throws IllegalStateException if sytaFenGoModule(...) was never called, so a component
      // cannot be built without its module.
      Preconditions.checkBuilderRequirement(sytaFenGoModule, SytaFenGoModule.class);
      return new DaggerSytaFenGoComponent(sytaFenGoModule);
    }

    /**
     * Calling this more than once keeps only the last module passed.
     */
    public Builder sytaFenGoModule(SytaFenGoModule sytaFenGoModule) {
      // A null module is rejected here with NullPointerException, so the failure shows at the call
      // that passed it rather than at build().
      this.sytaFenGoModule = Preconditions.checkNotNull(sytaFenGoModule);
      return this;
    }
  }

  /**
   * Sets the ten fields BaseDeepLinkAction declares and returns the same instance so the call can
   * be chained.
   */
  private BaseDeepLinkAction injectBaseDeepLinkAction(BaseDeepLinkAction instance) {
    BaseDeepLinkAction_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMDataBus(instance, provideBusProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    BaseDeepLinkAction_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    return instance;
  }

  /**
   * Only the fields declared by the base activity are set, and the list matches
   * injectUpSaleSpinnerActivity. Keep the two in step when a base activity field is added or
   * removed.
   */
  private UpSaleActivity injectUpSaleActivity(UpSaleActivity instance) {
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
    return instance;
  }

  /**
   * Base presenter fields are set first and the subclass's own field last. This matches
   * superclass-first member injection, so the subclass value is the one left in place.
   */
  private UpSalePresenter injectUpSalePresenter(UpSalePresenter instance) {
    BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
    // The bus binding feeds two separate fields here and again at injectMBusProvider below. Each
    // gets its own get() call, so they hold the same object only if that binding is scoped.
    BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
    // OfflineResumePositionController is injected twice, here and through
    // injectMOfflineResumePositionController, each with a separate get() call.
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
    // UpSalePresenter declares its own ApiManager field apart from the base one, so a second get()
    // is made for it after the base fields.
    UpSalePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    return instance;
  }

  /**
   * Same base activity field list as injectUpSaleActivity.
   */
  private UpSaleSpinnerActivity injectUpSaleSpinnerActivity(UpSaleSpinnerActivity instance) {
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
    return instance;
  }

  /**
   * Fills the nested MediaLauncher with only the API manager, bus and translations.
   */
  private UiHelper.MediaLauncher injectMediaLauncher(UiHelper.MediaLauncher instance) {
    UiHelper_MediaLauncher_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
    UiHelper_MediaLauncher_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
    UiHelper_MediaLauncher_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    return instance;
  }

  /**
   * Same base presenter list as injectUpSalePresenter, followed by the one field HomePresenter
   * adds.
   */
  private HomePresenter injectHomePresenter(HomePresenter instance) {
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
    // Set after all base presenter fields, keeping the superclass-first order.
    HomePresenter_MembersInjector.injectEntitlementController(instance, provideEntitlementControllerProvider.get());
    return instance;
  }

  /**
   * TvGuide receives only translations and guest-mode state.
   */
  private TvGuide injectTvGuide(TvGuide instance) {
    TvGuide_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
    TvGuide_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
    return instance;
  }

  /**
   * FeaturesPopupWindow receives only the shared application data.
   */
  private FeaturesPopupWindow injectFeaturesPopupWindow(FeaturesPopupWindow instance) {
    FeaturesPopupWindow_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
    return instance;
  }
}
