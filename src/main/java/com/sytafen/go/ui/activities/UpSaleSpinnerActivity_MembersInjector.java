/*
 * Fills the dependency fields of an UpSaleSpinnerActivity from fourteen providers, with the same
 * provider set, order and setters as the UpSaleActivity injector. The providers are captured by
 * the constructor or the static create factory and never replaced. Each injectMembers call pulls a
 * fresh value from every provider and writes it through a static setter on
 * BaseActivity_MembersInjector, so the target only needs to be accepted by those setters. The
 * injector holds nothing but the providers and can be reused for any number of activities.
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
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpSaleSpinnerActivity_MembersInjector implements MembersInjector<UpSaleSpinnerActivity> {
    /**
     * Providers are final and set only in the constructor, so the dependency sources cannot change
     * between injections.
     */
    private final Provider<BusProvider> dataBusProvider;

    private final Provider<ApiManager> mApiManagerProvider;

    private final Provider<LoginController> mLoginControllerProvider;

    private final Provider<InHomeManager> mInHomeManagerProvider;

    private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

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
     * Each parameter has a distinct Provider type, so a misordered argument list is a compile
     * error rather than a silently mis-wired field. The same order is repeated in create().
     */
    public UpSaleSpinnerActivity_MembersInjector(Provider<BusProvider> dataBusProvider,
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
                                                 Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {
        // Assignment only; no provider is asked for a value here, so creating the injector creates
        // no dependencies.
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
    }

    /**
     * Equivalent to calling the constructor with the same arguments in the same order; it adds no
     * checks and no caching.
     */
    public static MembersInjector<UpSaleSpinnerActivity> create(Provider<BusProvider> dataBusProvider,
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
                                                                Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {
        return new UpSaleSpinnerActivity_MembersInjector(dataBusProvider, mApiManagerProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mMixpanelAPIProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mNavigationFragmentManagerProvider, mConvivaControllerProvider, mDownloadListProvider, mAppConfigControllerProvider, mDeepLinkControllerProvider, mIdlingResourcesContainerProvider);
    }

    /**
     * The activity must already exist, and none of these fields is usable until this call returns,
     * because each is written only by its setter below.
     */
    @Override
    public void injectMembers(UpSaleSpinnerActivity instance) {
        // Every provider's get() runs on each call, so a provider that is not scoped yields a new
        // object for every activity injected. If a get() throws, the setters before it have
        // already written their fields and the later ones never run.
        BaseActivity_MembersInjector.injectDataBus(instance, dataBusProvider.get());
        BaseActivity_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
        BaseActivity_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
        BaseActivity_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
        // Shared data and the Mixpanel API are injected into this activity the same way as into
        // UpSaleActivity, through the same base setters.
        BaseActivity_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
        BaseActivity_MembersInjector.injectMMixpanelAPI(instance, mMixpanelAPIProvider.get());
        BaseActivity_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
        // The analytics aggregator comes through the same base setter as every other field here;
        // the injector adds no per-activity handling for it.
        BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
        BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
        BaseActivity_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
        BaseActivity_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
        BaseActivity_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());
        BaseActivity_MembersInjector.injectMDeepLinkController(instance, mDeepLinkControllerProvider.get());
        // Last of the fourteen setters; the order matters only for which fields are left set if an
        // earlier provider fails.
        BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    }
}
