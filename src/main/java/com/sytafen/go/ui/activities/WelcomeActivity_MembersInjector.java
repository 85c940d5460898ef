/*
 * Fills the injectable fields of a WelcomeActivity from sixteen providers supplied at
 * construction. injectMembers calls get on every provider each time it runs and writes fourteen
 * fields declared on BaseActivity through the static helpers of BaseActivity_MembersInjector. It
 * then writes the two fields declared on WelcomeActivity itself through its own static setters.
 * The injector keeps no values between calls, so whether get returns a shared or a fresh object is
 * decided by the bindings behind each provider, not here.
 */
package com.sytafen.go.ui.activities;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
    /**
     * Providers are final and set once in the constructor; none of them is called until
     * injectMembers runs.
     */
    private final Provider<BusProvider> dataBusProvider;

    private final Provider<ApiManager> mApiManagerProvider;

    private final Provider<LoginController> mLoginControllerProvider;

    private final Provider<InHomeManager> mInHomeManagerProvider;

    private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

    /**
     * Supplies the analytics client for the base activity's field of the same type.
     */
    private final Provider<MixpanelAPI> mMixpanelAPIProvider;

    private final Provider<TranslationController> mTranslationControllerProvider;

    private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

    private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

    private final Provider<ConvivaController> mConvivaControllerProvider;

    private final Provider<DownloadList> mDownloadListProvider;

    private final Provider<AppConfigController> mAppConfigControllerProvider;

    private final Provider<DeepLinkController> mDeepLinkControllerProvider;

    private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

    /**
     * Feeds WelcomeActivity's own download-manager field, which the features popup receives.
     */
    private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

    /**
     * Feeds WelcomeActivity's endpoint field, which is qualified there as "core"; the injector
     * stores whichever Provider<Endpoint> it is given.
     */
    private final Provider<Endpoint> mEndpointProvider;

    /**
     * Every parameter has a distinct type, so passing the providers in the wrong order fails to
     * compile instead of silently swapping dependencies.
     */
    public WelcomeActivity_MembersInjector(Provider<BusProvider> dataBusProvider,
                                           Provider<ApiManager> mApiManagerProvider,
                                           Provider<LoginController> mLoginControllerProvider,
                                           Provider<InHomeManager> mInHomeManagerProvider,
                                           Provider<ApplicationSharedData> mApplicationSharedDataProvider,
                                           Provider<MixpanelAPI> mMixpanelAPIProvider,
                                           Provider<TranslationController> mTranslationControllerProvider,
                                           Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
                                           Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
                                           Provider<ConvivaController> mConvivaControllerProvider,
                                           Provider<DownloadList> mDownloadListProvider,
                                           Provider<AppConfigController> mAppConfigControllerProvider,
                                           Provider<DeepLinkController> mDeepLinkControllerProvider,
                                           Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
                                           Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
                                           Provider<Endpoint> mEndpointProvider) {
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
        this.mEndpointProvider = mEndpointProvider;
    }

    /**
     * Static factory that forwards its sixteen providers to the constructor in the same order,
     * without changing them.
     */
    public static MembersInjector<WelcomeActivity> create(Provider<BusProvider> dataBusProvider,
                                                          Provider<ApiManager> mApiManagerProvider,
                                                          Provider<LoginController> mLoginControllerProvider,
                                                          Provider<InHomeManager> mInHomeManagerProvider,
                                                          Provider<ApplicationSharedData> mApplicationSharedDataProvider,
                                                          Provider<MixpanelAPI> mMixpanelAPIProvider,
                                                          Provider<TranslationController> mTranslationControllerProvider,
                                                          Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
                                                          Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
                                                          Provider<ConvivaController> mConvivaControllerProvider,
                                                          Provider<DownloadList> mDownloadListProvider,
                                                          Provider<AppConfigController> mAppConfigControllerProvider,
                                                          Provider<DeepLinkController> mDeepLinkControllerProvider,
                                                          Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
                                                          Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
                                                          Provider<Endpoint> mEndpointProvider) {
        return new WelcomeActivity_MembersInjector(dataBusProvider,
                mApiManagerProvider,
                mLoginControllerProvider,
                mInHomeManagerProvider,
                mApplicationSharedDataProvider,
                mMixpanelAPIProvider,
                mTranslationControllerProvider,
                mAnalyticsAggregatorProvider,
                mNavigationFragmentManagerProvider,
                mConvivaControllerProvider,
                mDownloadListProvider,
                mAppConfigControllerProvider,
                mDeepLinkControllerProvider,
                mIdlingResourcesContainerProvider,
                mProgramsDownloadManagerProvider,
                mEndpointProvider);
    }

    @Override
    public void injectMembers(WelcomeActivity instance) {
        // Base-class fields are delegated to BaseActivity_MembersInjector, so the logic for those
        // fields lives in one place rather than in every activity's injector.
        BaseActivity_MembersInjector.injectDataBus(instance, dataBusProvider.get());


        BaseActivity_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());


        BaseActivity_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());


        BaseActivity_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());


        BaseActivity_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());


        // The analytics client is written into the base activity like the other shared services.
        BaseActivity_MembersInjector.injectMMixpanelAPI(instance, mMixpanelAPIProvider.get());


        BaseActivity_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());


        BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());


        BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());


        BaseActivity_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());


        BaseActivity_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());


        BaseActivity_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());


        BaseActivity_MembersInjector.injectMDeepLinkController(instance, mDeepLinkControllerProvider.get());


        // The last base-class field; everything after this belongs to WelcomeActivity alone.
        BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());


        // The two own fields are written by the static helpers below, which assign them directly;
        // this is why those fields in WelcomeActivity are not private.
        injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());


        injectMEndpoint(instance, mEndpointProvider.get());

    }

    /**
     * Public and static, so it can be called with any instance and value without building an
     * injector.
     */
    public static void injectMProgramsDownloadManager(WelcomeActivity instance, ProgramsDownloadManager mProgramsDownloadManager) {
        instance.mProgramsDownloadManager = mProgramsDownloadManager;
    }

    /**
     * Assigns the endpoint as given; WelcomeActivity checks its concrete type when the country
     * changes.
     */
    public static void injectMEndpoint(WelcomeActivity instance, Endpoint mEndpoint) {
        instance.mEndpoint = mEndpoint;
    }

}
