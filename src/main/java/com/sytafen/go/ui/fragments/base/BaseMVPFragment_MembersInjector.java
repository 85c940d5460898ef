/*
 * Fills the dependency fields of a BaseMVPFragment under Dagger's MembersInjector contract. The
 * constructor, reached directly or through create, only stores twenty-three Provider objects, and
 * nothing is resolved until injectMembers runs. That method then calls get() on each provider and
 * passes each result to a static setter of BaseFragment_MembersInjector, so the fields being
 * filled are the ones declared for that injector. One bus provider feeds two of those setters. The
 * injector keeps providers, not resolved objects, so one instance can inject many fragments, and
 * each fragment gets whatever the providers return at the moment it is injected.
 */
package com.sytafen.go.ui.fragments.base;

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
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Generic over the presenter type only so that the MembersInjector type matches
 * BaseMVPFragment<T>; no member here uses T beyond its signatures.
 */
public final class BaseMVPFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseMVPFragment<T>> {
    /**
     * One provider serves two fields: injectMembers calls get() on it once for the data bus and
     * again for the bus-provider field. The two fields share an object only if this binding
     * returns the same one on each call.
     */
    private final Provider<BusProvider> dataBusAndMBusProvider;

    /**
     * Each provider field is read only in injectMembers, and none is called during construction,
     * so a binding whose object cannot yet be built raises no error until a fragment is injected.
     */
    private final Provider<LoginController> mLoginControllerProvider;

    private final Provider<InHomeManager> mInHomeManagerProvider;

    private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

    private final Provider<TranslationController> mTranslationControllerProvider;

    private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

    private final Provider<ApiManager> mApiManagerProvider;

    private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

    private final Provider<DownloadList> mDownloadListProvider;

    private final Provider<ConvivaController> mConvivaControllerProvider;

    private final Provider<SearchPresenter> mSearchPresenterProvider;

    private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

    private final Provider<EPGSearchManager> mEPGSearchManagerProvider;

    private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

    private final Provider<OfflineDataController> mOfflineDataControllerProvider;

    private final Provider<ServerTimeController> mServerTimeControllerProvider;

    private final Provider<CurrentDevice> mCurrentDeviceProvider;

    private final Provider<AppConfigController> mAppConfigControllerProvider;

    private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

    private final Provider<GuestModeController> mGuestModeControllerProvider;

    private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

    /**
     * Stores the providers by position, and callers must pass them in this exact order. Every
     * parameter has a distinct Provider type, so a swapped pair fails to compile instead of
     * miswiring. No argument is checked, so a null provider only shows up as a
     * NullPointerException when injectMembers reaches its get().
     */
    public BaseMVPFragment_MembersInjector(Provider<BusProvider> dataBusAndMBusProvider, Provider<LoginController> mLoginControllerProvider, Provider<InHomeManager> mInHomeManagerProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<Gson> mGsonProvider, Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, Provider<ApiManager> mApiManagerProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<DownloadList> mDownloadListProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<SearchPresenter> mSearchPresenterProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<EPGSearchManager> mEPGSearchManagerProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider, Provider<OfflineDataController> mOfflineDataControllerProvider, Provider<ServerTimeController> mServerTimeControllerProvider, Provider<CurrentDevice> mCurrentDeviceProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider) {  
        this.dataBusAndMBusProvider = dataBusAndMBusProvider;
        this.mLoginControllerProvider = mLoginControllerProvider;
        this.mInHomeManagerProvider = mInHomeManagerProvider;
        this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
        this.mTranslationControllerProvider = mTranslationControllerProvider;
        this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
        this.mGsonProvider = mGsonProvider;
        this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
        this.mApiManagerProvider = mApiManagerProvider;
        this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
        this.mDownloadListProvider = mDownloadListProvider;
        this.mConvivaControllerProvider = mConvivaControllerProvider;
        this.mSearchPresenterProvider = mSearchPresenterProvider;
        this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
        this.mEPGSearchManagerProvider = mEPGSearchManagerProvider;
        this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
        this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
        this.mServerTimeControllerProvider = mServerTimeControllerProvider;
        this.mCurrentDeviceProvider = mCurrentDeviceProvider;
        this.mAppConfigControllerProvider = mAppConfigControllerProvider;
        this.mIdlingResourcesContainerProvider = mIdlingResourcesContainerProvider;
        this.mGuestModeControllerProvider = mGuestModeControllerProvider;
        // Field order here mirrors the parameter order but has no effect; only injectMembers fixes
        // the order in which values are resolved and assigned.
        this.mPlaybackAnalyticsContainerProvider = mPlaybackAnalyticsContainerProvider;
    }

    /**
     * Static factory that passes the same twenty-three providers unchanged to the constructor and
     * returns the result typed as the interface. T is inferred at the call site, so each call
     * yields an injector for one presenter type.
     */
    public static <T extends BasePresenter> MembersInjector<BaseMVPFragment<T>> create(Provider<BusProvider> dataBusAndMBusProvider, Provider<LoginController> mLoginControllerProvider, Provider<InHomeManager> mInHomeManagerProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<Gson> mGsonProvider, Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, Provider<ApiManager> mApiManagerProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<DownloadList> mDownloadListProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<SearchPresenter> mSearchPresenterProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<EPGSearchManager> mEPGSearchManagerProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider, Provider<OfflineDataController> mOfflineDataControllerProvider, Provider<ServerTimeController> mServerTimeControllerProvider, Provider<CurrentDevice> mCurrentDeviceProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider) {  
        return new BaseMVPFragment_MembersInjector<T>(dataBusAndMBusProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mGsonProvider, mProgramsDownloadManagerProvider, mApiManagerProvider, mNavigationFragmentManagerProvider, mDownloadListProvider, mConvivaControllerProvider, mSearchPresenterProvider, mConnectivityUtilsProvider, mEPGSearchManagerProvider, mOfflineResumePositionControllerProvider, mOfflineDataControllerProvider, mServerTimeControllerProvider, mCurrentDeviceProvider, mAppConfigControllerProvider, mIdlingResourcesContainerProvider, mGuestModeControllerProvider, mPlaybackAnalyticsContainerProvider);
    }

    /**
     * Resolves and assigns every dependency in a fixed sequence, one get() per setter call,
     * twenty-four calls in all. Each get() happens at injection time, so a provider that builds
     * objects on demand gives this fragment its own. If any get() or setter throws, fields set by
     * earlier lines stay set and later ones stay unassigned.
     */
    @Override
    public void injectMembers(BaseMVPFragment<T> instance) {
        // First of the two uses of the bus provider; this result goes to the data-bus field.
        BaseFragment_MembersInjector.injectDataBus(instance, dataBusAndMBusProvider.get());
        // Each setter is a static method on the BaseFragment injector that takes the fragment and
        // the resolved value, so field names and access are defined there, not here.
        BaseFragment_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
        BaseFragment_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
        BaseFragment_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
        BaseFragment_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
        BaseFragment_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
        BaseFragment_MembersInjector.injectMGson(instance, mGsonProvider.get());
        BaseFragment_MembersInjector.injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
        BaseFragment_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
        BaseFragment_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
        BaseFragment_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
        BaseFragment_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
        BaseFragment_MembersInjector.injectMSearchPresenter(instance, mSearchPresenterProvider.get());
        BaseFragment_MembersInjector.injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
        BaseFragment_MembersInjector.injectMEPGSearchManager(instance, mEPGSearchManagerProvider.get());
        BaseFragment_MembersInjector.injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
        BaseFragment_MembersInjector.injectMOfflineDataController(instance, mOfflineDataControllerProvider.get());
        BaseFragment_MembersInjector.injectMServerTimeController(instance, mServerTimeControllerProvider.get());
        BaseFragment_MembersInjector.injectMCurrentDevice(instance, mCurrentDeviceProvider.get());
        BaseFragment_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());
        BaseFragment_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
        BaseFragment_MembersInjector.injectMGuestModeController(instance, mGuestModeControllerProvider.get());
        // Second, separate get() on the same bus provider, made after the guest-mode setter has
        // run; this result fills the bus-provider field.
        BaseFragment_MembersInjector.injectMBusProvider(instance, dataBusAndMBusProvider.get());
        // Last setter. Once it returns, every field this injector covers has been assigned from
        // its provider.
        BaseFragment_MembersInjector.injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
    }
}
