/*
 * Applies dependency injection to a SytaFenGoActivity. create and the constructor only store one
 * Provider per dependency; nothing is resolved until injectMembers. injectMembers calls get() on
 * each provider and writes the results into the given activity in a fixed order: base-class
 * members first, then the activity's own members. mAnalyticsAggregatorProvider and
 * mTranslationControllerProvider are each asked twice per call, once for the base member and once
 * for the activity's member. A provider that returns a new object on every get() would therefore
 * hand two different objects to the same activity. The public static setters can also be called on
 * their own to set a single field.
 */
package com.sytafen.go.ui.activities;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.EntitlementController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of a SytaFenGoActivity from 22 providers. The first 14 go to fields set
 * through BaseActivity_MembersInjector, and the rest go to the activity's own fields through the
 * static methods below.
 */
public final class SytaFenGoActivity_MembersInjector implements MembersInjector<SytaFenGoActivity> {
    /**
     * Every provider is held final and untouched until injectMembers, so building the injector
     * creates no dependency.
     */
    private final Provider<BusProvider> dataBusProvider;
    private final Provider<ApiManager> mApiManagerProvider;
    private final Provider<LoginController> mLoginControllerProvider;
    private final Provider<InHomeManager> mInHomeManagerProvider;
    private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;
    private final Provider<MixpanelAPI> mMixpanelAPIProvider;
    /**
     * Read twice per injection, once for the base member and once for the activity's own member.
     */
    private final Provider<TranslationController> mTranslationControllerProvider;
    /**
     * Also read twice per injection, for the base member and for the activity's own member.
     */
    private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;
    private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;
    private final Provider<ConvivaController> mConvivaControllerProvider;
    private final Provider<DownloadList> mDownloadListProvider;
    private final Provider<AppConfigController> mAppConfigControllerProvider;
    private final Provider<DeepLinkController> mDeepLinkControllerProvider;
    private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;
    private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;
    private final Provider<EPGSearchManager> mEPGSearchManagerProvider;
    private final Provider<SearchPresenter> mSearchPresenterProvider;
    private final Provider<OfflineDataController> mOfflineDataControllerProvider;
    private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;
    private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;
    private final Provider<GuestModeController> mGuestModeControllerProvider;
    private final Provider<EntitlementController> mEntitlementControllerProvider;
    
    /**
     * All 22 provider types differ, so passing two arguments in swapped order fails to compile
     * rather than wiring the wrong object into a field.
     */
    public SytaFenGoActivity_MembersInjector(final Provider<BusProvider> dataBusProvider, final Provider<ApiManager> mApiManagerProvider, final Provider<LoginController> mLoginControllerProvider, final Provider<InHomeManager> mInHomeManagerProvider, final Provider<ApplicationSharedData> mApplicationSharedDataProvider, final Provider<MixpanelAPI> mMixpanelAPIProvider, final Provider<TranslationController> mTranslationControllerProvider, final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, final Provider<ConvivaController> mConvivaControllerProvider, final Provider<DownloadList> mDownloadListProvider, final Provider<AppConfigController> mAppConfigControllerProvider, final Provider<DeepLinkController> mDeepLinkControllerProvider, final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider, final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, final Provider<EPGSearchManager> mEPGSearchManagerProvider, final Provider<SearchPresenter> mSearchPresenterProvider, final Provider<OfflineDataController> mOfflineDataControllerProvider, final Provider<ConnectivityUtils> mConnectivityUtilsProvider, final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider, final Provider<GuestModeController> mGuestModeControllerProvider, final Provider<EntitlementController> mEntitlementControllerProvider) {
        // Plain assignments with no checks. A null provider is accepted here and fails only when
        // injectMembers calls get() on it, with a NullPointerException.
        this.dataBusProvider = dataBusProvider;
        this.mApiManagerProvider = mApiManagerProvider;
        this.mLoginControllerProvider = mLoginControllerProvider;
        this.mInHomeManagerProvider = mInHomeManagerProvider;
        this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
        this.mMixpanelAPIProvider = mMixpanelAPIProvider;
        this.mTranslationControllerProvider = mTranslationControllerProvider;
        this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
        this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
        this.mConvivaControllerProvider = mConvivaControllerProvider;
        this.mDownloadListProvider = mDownloadListProvider;
        this.mAppConfigControllerProvider = mAppConfigControllerProvider;
        this.mDeepLinkControllerProvider = mDeepLinkControllerProvider;
        this.mIdlingResourcesContainerProvider = mIdlingResourcesContainerProvider;
        this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
        this.mEPGSearchManagerProvider = mEPGSearchManagerProvider;
        this.mSearchPresenterProvider = mSearchPresenterProvider;
        this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
        this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
        this.mPlaybackAnalyticsContainerProvider = mPlaybackAnalyticsContainerProvider;
        this.mGuestModeControllerProvider = mGuestModeControllerProvider;
        this.mEntitlementControllerProvider = mEntitlementControllerProvider;
    }
    
    /**
     * Forwards its arguments unchanged, in the same order, to the constructor. It exposes the
     * result only as the MembersInjector interface.
     */
    public static MembersInjector<SytaFenGoActivity> create(final Provider<BusProvider> dataBusProvider, final Provider<ApiManager> mApiManagerProvider, final Provider<LoginController> mLoginControllerProvider, final Provider<InHomeManager> mInHomeManagerProvider, final Provider<ApplicationSharedData> mApplicationSharedDataProvider, final Provider<MixpanelAPI> mMixpanelAPIProvider, final Provider<TranslationController> mTranslationControllerProvider, final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, final Provider<ConvivaController> mConvivaControllerProvider, final Provider<DownloadList> mDownloadListProvider, final Provider<AppConfigController> mAppConfigControllerProvider, final Provider<DeepLinkController> mDeepLinkControllerProvider, final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider, final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, final Provider<EPGSearchManager> mEPGSearchManagerProvider, final Provider<SearchPresenter> mSearchPresenterProvider, final Provider<OfflineDataController> mOfflineDataControllerProvider, final Provider<ConnectivityUtils> mConnectivityUtilsProvider, final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider, final Provider<GuestModeController> mGuestModeControllerProvider, final Provider<EntitlementController> mEntitlementControllerProvider) {
        return new SytaFenGoActivity_MembersInjector(dataBusProvider, mApiManagerProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mMixpanelAPIProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mNavigationFragmentManagerProvider, mConvivaControllerProvider, mDownloadListProvider, mAppConfigControllerProvider, mDeepLinkControllerProvider, mIdlingResourcesContainerProvider, mProgramsDownloadManagerProvider, mEPGSearchManagerProvider, mSearchPresenterProvider, mOfflineDataControllerProvider, mConnectivityUtilsProvider, mPlaybackAnalyticsContainerProvider, mGuestModeControllerProvider, mEntitlementControllerProvider);
    }
    
    /**
     * instance must not be null. Each call resolves every provider again, so injecting the same
     * activity twice calls get() on each provider again and may replace each field with a
     * different object.
     */
    @Override
    public void injectMembers(final SytaFenGoActivity instance) {
        // Base members are written in the constructor's parameter order, starting with the bus and
        // ending with the idling-resources container.
        BaseActivity_MembersInjector.injectDataBus(instance, this.dataBusProvider.get());
        BaseActivity_MembersInjector.injectMApiManager(instance, this.mApiManagerProvider.get());
        BaseActivity_MembersInjector.injectMLoginController(instance, this.mLoginControllerProvider.get());
        BaseActivity_MembersInjector.injectMInHomeManager(instance, this.mInHomeManagerProvider.get());
        BaseActivity_MembersInjector.injectMApplicationSharedData(instance, this.mApplicationSharedDataProvider.get());
        BaseActivity_MembersInjector.injectMMixpanelAPI(instance, this.mMixpanelAPIProvider.get());
        // First of two get() calls on the translation provider in this method; the second feeds
        // injectMTranslationController below.
        BaseActivity_MembersInjector.injectMTranslationController(instance, this.mTranslationControllerProvider.get());
        // First of two get() calls on the analytics provider; the second feeds
        // injectMAnalyticsAggregator below.
        BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, this.mAnalyticsAggregatorProvider.get());
        BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, this.mNavigationFragmentManagerProvider.get());
        BaseActivity_MembersInjector.injectMConvivaController(instance, this.mConvivaControllerProvider.get());
        BaseActivity_MembersInjector.injectMDownloadList(instance, this.mDownloadListProvider.get());
        BaseActivity_MembersInjector.injectMAppConfigController(instance, this.mAppConfigControllerProvider.get());
        BaseActivity_MembersInjector.injectMDeepLinkController(instance, this.mDeepLinkControllerProvider.get());
        BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, this.mIdlingResourcesContainerProvider.get());
        // From here on, this class's own static methods write SytaFenGoActivity fields
        // directly.
        injectMProgramsDownloadManager(instance, this.mProgramsDownloadManagerProvider.get());
        injectMEPGSearchManager(instance, this.mEPGSearchManagerProvider.get());
        injectMSearchPresenter(instance, this.mSearchPresenterProvider.get());
        injectMOfflineDataController(instance, this.mOfflineDataControllerProvider.get());
        injectMConnectivityUtils(instance, this.mConnectivityUtilsProvider.get());
        injectMPlaybackAnalyticsContainer(instance, this.mPlaybackAnalyticsContainerProvider.get());
        // Second get() on the analytics provider. If that provider is not scoped, the object
        // written here can differ from the one given to the base injector above.
        injectMAnalyticsAggregator(instance, this.mAnalyticsAggregatorProvider.get());
        // Second get() on the translation provider, with the same caveat as the analytics
        // assignment above.
        injectMTranslationController(instance, this.mTranslationControllerProvider.get());
        injectMGuestModeController(instance, this.mGuestModeControllerProvider.get());
        // The entitlement controller is the last member written. Once this returns, every member
        // listed in injectMembers has been assigned.
        injectMEntitlementController(instance, this.mEntitlementControllerProvider.get());
    }
    
    /**
     * Each static setter assigns its argument straight to the matching field of instance. It
     * checks nothing, so a null argument is stored as is. Calling a setter after injectMembers
     * overwrites the injected value.
     */
    public static void injectMProgramsDownloadManager(final SytaFenGoActivity instance, final ProgramsDownloadManager mProgramsDownloadManager) {
        instance.mProgramsDownloadManager = mProgramsDownloadManager;
    }
    
    /**
     * Writes the same field that injectMembers fills from mEPGSearchManagerProvider.
     */
    public static void injectMEPGSearchManager(final SytaFenGoActivity instance, final EPGSearchManager mEPGSearchManager) {
        instance.mEPGSearchManager = mEPGSearchManager;
    }
    
    public static void injectMSearchPresenter(final SytaFenGoActivity instance, final SearchPresenter mSearchPresenter) {
        instance.mSearchPresenter = mSearchPresenter;
    }
    
    /**
     * Writes the same field that injectMembers fills from mOfflineDataControllerProvider.
     */
    public static void injectMOfflineDataController(final SytaFenGoActivity instance, final OfflineDataController mOfflineDataController) {
        instance.mOfflineDataController = mOfflineDataController;
    }
    
    public static void injectMConnectivityUtils(final SytaFenGoActivity instance, final ConnectivityUtils mConnectivityUtils) {
        instance.mConnectivityUtils = mConnectivityUtils;
    }
    
    /**
     * Writes the same field that injectMembers fills from mPlaybackAnalyticsContainerProvider.
     */
    public static void injectMPlaybackAnalyticsContainer(final SytaFenGoActivity instance, final PlaybackAnalyticsContainer mPlaybackAnalyticsContainer) {
        instance.mPlaybackAnalyticsContainer = mPlaybackAnalyticsContainer;
    }
    
    /**
     * Assigns through a SytaFenGoActivity reference. The same-named base member is set
     * earlier in injectMembers by BaseActivity_MembersInjector's own method.
     */
    public static void injectMAnalyticsAggregator(final SytaFenGoActivity instance, final AnalyticsAggregator mAnalyticsAggregator) {
        instance.mAnalyticsAggregator = mAnalyticsAggregator;
    }
    
    /**
     * Like injectMAnalyticsAggregator, this writes through the SytaFenGoActivity type, after the
     * base injector has set a same-named member from a separate get() call.
     */
    public static void injectMTranslationController(final SytaFenGoActivity instance, final TranslationController mTranslationController) {
        instance.mTranslationController = mTranslationController;
    }
    
    /**
     * Writes the same field that injectMembers fills from mGuestModeControllerProvider.
     */
    public static void injectMGuestModeController(final SytaFenGoActivity instance, final GuestModeController mGuestModeController) {
        instance.mGuestModeController = mGuestModeController;
    }
    
    public static void injectMEntitlementController(final SytaFenGoActivity instance, final EntitlementController mEntitlementController) {
        instance.mEntitlementController = mEntitlementController;
    }
}
