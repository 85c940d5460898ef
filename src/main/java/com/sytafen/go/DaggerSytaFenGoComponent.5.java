package com.sytafen.go;

import android.accounts.AccountManager;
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
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.activities.SytaFenGoActivity_MembersInjector;
import com.sytafen.go.ui.activities.LoginSsoActivity;
import com.sytafen.go.ui.activities.LoginSsoActivity_MembersInjector;
import com.sytafen.go.ui.activities.SplashScreenActivity;
import com.sytafen.go.ui.activities.SplashScreenActivity_MembersInjector;
import com.sytafen.go.ui.activities.WelcomeActivity;
import com.sytafen.go.ui.activities.WelcomeActivity_MembersInjector;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.mvp.presenters.DownloadButtonPresenter;
import com.sytafen.go.ui.mvp.presenters.DownloadButtonPresenter_MembersInjector;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter_MembersInjector;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import javax.inject.Provider;

import retrofit.Endpoint;

/**
 * Supplies dependencies to the app's activities and presenters by writing into the fields of an
 * existing instance. Each private inject method returns the instance it was given, so the caller
 * can write `return injectX(x)`.
 */
public final class DaggerSytaFenGoComponent implements SytaFenGoComponent {
    /**
     * Each field is a javax.inject.Provider, and get() is only called inside an inject method. A
     * dependency is therefore resolved each time an object is injected, not once when the
     * component is built. Whether repeated get() calls return one shared object depends on the
     * Provider behind the field, not on this class.
     */
    private Provider<BusProvider> provideBusProvider;
    private Provider<AppConfigController> provideAppConfigControllerProvider;
    private Provider<DeepLinkController> provideDeepLinkFactoryProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<MixpanelAPI> provideMixpanelAPIProvider;
    private Provider<DownloadList> provideDownloadListProvider;
    private Provider<NavigationFragmentManager> provideNavigationManagerProvider;
    private Provider<ApiGsonHelper> provideApiGsonHelperProvider;
    private Provider<LoginController> provideLoginControllerProvider;
    private Provider<ApiManager> provideApiManagerProvider;
    private Provider<IdlingResourcesContainer> provideIdlingResourcesContainerProvider;
    private Provider<ConvivaController> provideConvivaControllerProvider;
    private Provider<AnalyticsAggregator> provideAnalyticsAggregatorProvider;
    private Provider<TranslationController> provideTranslationControllerProvider;
    private Provider<ApplicationSharedData> provideApplicationSharedDataProvider;
    private Provider<InHomeManager> provideInHomeManagerProvider;
    private Provider<ServerTimeController> provideServerTimeControllerProvider;
    private Provider<OfflineDataController> provideOfflineDataControllerProvider;
    private Provider<OfflineResumePositionController> provideOfflineResumePositionControllerProvider;
    private Provider<PlaybackAnalyticsContainer> providePlaybackAnalyticsContainerProvider;
    private Provider<AccountManager> provideAccountManagerProvider;
    private Provider<AssetUtils> provideAssetUtilsProvider;
    private Provider<CastSender> provideCastSenderProvider;
    private Provider<ConnectivityUtils> provideConnectivityUtilsProvider;
    private Provider<EPGSearchManager> provideEPGSearchManagerProvider;
    private Provider<EntitlementController> provideEntitlementControllerProvider;
    private Provider<Endpoint> provideGlobalEndpointProvider;
    private Provider<GuestModeController> provideNewGuestModeControllerProvider;
    private Provider<UserTypeController> provideOttControllerProvider;
    private Provider<ProgramsDownloadManager> provideProgramsDownloadManagerProvider;
    private Provider<SearchPresenter> provideSearchPresenterProvider;
    private Provider<SplashLock> provideSplashLockProvider;

    /**
     * Fills a LoginSsoActivity in two passes: first the members it inherits through BaseActivity,
     * then its own. Keep the BaseActivity lines first and identical across all four activity
     * methods, so every activity gets the same base wiring.
     */
    private LoginSsoActivity injectLoginSsoActivity(LoginSsoActivity instance) {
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
        // The LoginSsoActivity-specific members start here. Every value is taken from a separate
        // get() call, even where the same provider already fed a base member above.
        LoginSsoActivity_MembersInjector.injectMEndpoint(instance, provideGlobalEndpointProvider.get());
        LoginSsoActivity_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
        LoginSsoActivity_MembersInjector.injectMAccountManager(instance, provideAccountManagerProvider.get());
        LoginSsoActivity_MembersInjector.injectGsonHelper(instance, provideApiGsonHelperProvider.get());
        LoginSsoActivity_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
        LoginSsoActivity_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
        // provideConvivaControllerProvider.get() is called a second time here, after it already
        // filled the BaseActivity member. If that provider yields a new object per call, the base
        // field and this field hold different ConvivaController instances. The same applies to the
        // IdlingResourcesContainer on the next line.
        LoginSsoActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
        LoginSsoActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
        return instance;
    }

    /**
     * Fills a SplashScreenActivity, base members first and then its own. It has the longest
     * subclass list of the activities. Anything added to SplashScreenActivity_MembersInjector
     * needs its own line here, or that field stays unset.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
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
        // ApiManager, ConvivaController, AnalyticsAggregator, IdlingResourcesContainer and
        // TranslationController are each injected twice for this activity: once into the
        // BaseActivity member and once into the SplashScreenActivity member. Each injection uses
        // its own get() call.
        SplashScreenActivity_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
        SplashScreenActivity_MembersInjector.injectMSplashLock(instance, provideSplashLockProvider.get());
        SplashScreenActivity_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
        SplashScreenActivity_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
        SplashScreenActivity_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
        SplashScreenActivity_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
        SplashScreenActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
        SplashScreenActivity_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
        SplashScreenActivity_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
        SplashScreenActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
        // The UserTypeController member is fed from provideOttControllerProvider. Changing which
        // UserTypeController the splash screen sees means changing that provider, not a field
        // named after the type.
        SplashScreenActivity_MembersInjector.injectMUserTypeController(instance, provideOttControllerProvider.get());
        return instance;
    }

    /**
     * Fills a SytaFenGoActivity, base members first and then its own. AnalyticsAggregator and
     * TranslationController reach it through both the base and the subclass injector.
     */
    private SytaFenGoActivity injectSytaFenGoActivity(SytaFenGoActivity instance) {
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
        SytaFenGoActivity_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
        SytaFenGoActivity_MembersInjector.injectMEPGSearchManager(instance, provideEPGSearchManagerProvider.get());
        SytaFenGoActivity_MembersInjector.injectMSearchPresenter(instance, provideSearchPresenterProvider.get());
        SytaFenGoActivity_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
        SytaFenGoActivity_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
        SytaFenGoActivity_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
        SytaFenGoActivity_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
        SytaFenGoActivity_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
        // The GuestModeController member is fed from provideNewGuestModeControllerProvider. The
        // same provider supplies the presenter's GuestModeController in
        // injectDownloadButtonPresenter.
        SytaFenGoActivity_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
        SytaFenGoActivity_MembersInjector.injectMEntitlementController(instance, provideEntitlementControllerProvider.get());
        return instance;
    }

    /**
     * Fills a WelcomeActivity, base members first and then its own. It adds only a
     * ProgramsDownloadManager and the global Endpoint. The Endpoint comes from the same
     * provideGlobalEndpointProvider that LoginSsoActivity uses.
     */
    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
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
        WelcomeActivity_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
        WelcomeActivity_MembersInjector.injectMEndpoint(instance, provideGlobalEndpointProvider.get());
        return instance;
    }

    /**
     * Fills a DownloadButtonPresenter. This uses BasePresenter_MembersInjector, not the
     * BaseActivity one, so presenters and activities are wired by separate lists. Adding a member
     * to one list does not reach the other.
     */
    private DownloadButtonPresenter injectDownloadButtonPresenter(DownloadButtonPresenter instance) {
        BasePresenter_MembersInjector.injectMApiManager(instance, provideApiManagerProvider.get());
        BasePresenter_MembersInjector.injectMTranslationController(instance, provideTranslationControllerProvider.get());
        BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, provideAnalyticsAggregatorProvider.get());
        BasePresenter_MembersInjector.injectMApplicationSharedData(instance, provideApplicationSharedDataProvider.get());
        BasePresenter_MembersInjector.injectMLoginController(instance, provideLoginControllerProvider.get());
        // provideBusProvider feeds two presenter members: injectDataBus here and
        // injectMBusProvider further down. Each gets its own get() result.
        BasePresenter_MembersInjector.injectDataBus(instance, provideBusProvider.get());
        BasePresenter_MembersInjector.injectMConvivaController(instance, provideConvivaControllerProvider.get());
        BasePresenter_MembersInjector.injectMConnectivityUtils(instance, provideConnectivityUtilsProvider.get());
        BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, provideNavigationManagerProvider.get());
        BasePresenter_MembersInjector.injectMServerTimeController(instance, provideServerTimeControllerProvider.get());
        // OfflineResumePositionController is injected twice from the same provider, through
        // injectOfflineResumePositionController here and injectMOfflineResumePositionController
        // further down. Both injector methods exist and both are called, so removing either leaves
        // one member unset.
        BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
        BasePresenter_MembersInjector.injectMInHomeManager(instance, provideInHomeManagerProvider.get());
        BasePresenter_MembersInjector.injectMDownloadList(instance, provideDownloadListProvider.get());
        BasePresenter_MembersInjector.injectMAppConfigController(instance, provideAppConfigControllerProvider.get());
        BasePresenter_MembersInjector.injectMGuestModeController(instance, provideNewGuestModeControllerProvider.get());
        // The Gson comes from provideGsonProvider, not through provideApiGsonHelperProvider. Only
        // LoginSsoActivity receives the ApiGsonHelper.
        BasePresenter_MembersInjector.injectMGson(instance, provideGsonProvider.get());
        BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, provideProgramsDownloadManagerProvider.get());
        BasePresenter_MembersInjector.injectMBusProvider(instance, provideBusProvider.get());
        BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, providePlaybackAnalyticsContainerProvider.get());
        BasePresenter_MembersInjector.injectMCastSender(instance, provideCastSenderProvider.get());
        BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, provideOfflineResumePositionControllerProvider.get());
        BasePresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
        BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, provideIdlingResourcesContainerProvider.get());
        // AssetUtils is injected once more at the DownloadButtonPresenter level, after the
        // BasePresenter injection above. The presenter-specific members follow the base ones, the
        // same order the activities use.
        DownloadButtonPresenter_MembersInjector.injectMAssetUtils(instance, provideAssetUtilsProvider.get());
        DownloadButtonPresenter_MembersInjector.injectMOfflineDataController(instance, provideOfflineDataControllerProvider.get());
        return instance;
    }
}
