/*
 * Fills the dependency fields of an UpSaleActivity from fourteen providers. The providers are
 * captured once, through the constructor or the equivalent static create factory, and kept for the
 * life of the injector. Each call to injectMembers asks every provider for an instance and passes
 * it to the matching static setter on BaseActivity_MembersInjector. No state besides the providers
 * is kept, so one injector can serve any number of activities.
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

public final class UpSaleActivity_MembersInjector implements MembersInjector<UpSaleActivity> {
    /**
     * One final provider per injected field. The matching field and parameter names pair each
     * provider with the setter it feeds in injectMembers.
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
     * Every parameter has a different Provider type, so passing them in the wrong order fails to
     * compile rather than wiring a field to the wrong dependency.
     */
    public UpSaleActivity_MembersInjector(Provider<BusProvider> dataBusProvider,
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
        // Only the references are stored; no get() is called here, so nothing is created until an
        // activity is injected.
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
     * Static factory taking the same fourteen parameters in the same order; it only forwards them
     * to the constructor.
     */
    public static MembersInjector<UpSaleActivity> create(Provider<BusProvider> dataBusProvider,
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
        return new UpSaleActivity_MembersInjector(dataBusProvider, mApiManagerProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mMixpanelAPIProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mNavigationFragmentManagerProvider, mConvivaControllerProvider, mDownloadListProvider, mAppConfigControllerProvider, mDeepLinkControllerProvider, mIdlingResourcesContainerProvider);
    }

    /**
     * Must run before the activity reads any of these fields, since each one stays unset until its
     * setter here has run.
     */
    @Override
    public void injectMembers(UpSaleActivity instance) {
        // get() is called once per field on every injection, so whether two activities share an
        // instance depends on how each provider is scoped. The setters run in this fixed order: if
        // one get() throws, the fields before it are already set and the rest stay unset.
        BaseActivity_MembersInjector.injectDataBus(instance, dataBusProvider.get());
        BaseActivity_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
        BaseActivity_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
        BaseActivity_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
        // The shared data and Mixpanel API set here are what configureWebView reads when it
        // chooses the user id for the offer URL.
        BaseActivity_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
        BaseActivity_MembersInjector.injectMMixpanelAPI(instance, mMixpanelAPIProvider.get());
        BaseActivity_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
        // The analytics aggregator set here receives every offer outcome the activity logs,
        // whether the offer is available, unavailable or the request failed.
        BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
        BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
        BaseActivity_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
        BaseActivity_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
        BaseActivity_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());
        BaseActivity_MembersInjector.injectMDeepLinkController(instance, mDeepLinkControllerProvider.get());
        // Set last; apart from the partial-failure case above, nothing here depends on where it
        // falls in the order.
        BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    }
}
