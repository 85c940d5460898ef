/*
 * Fills a SupportAccountAuthenticatorActivity's dependencies from fourteen Providers as a Dagger
 * MembersInjector. create or the constructor captures the providers, and injectMembers later reads
 * each one once and passes every value to BaseActivity_MembersInjector. The activity gets no
 * directly written fields and the class has no single-field setters, so everything it receives is
 * base-class state.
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

public final class SupportAccountAuthenticatorActivity_MembersInjector implements MembersInjector<SupportAccountAuthenticatorActivity> {
  /**
   * The same fourteen provider types, in the same order, as the base-class part of
   * SplashScreenActivity_MembersInjector; the fields are final and only resolved inside
   * injectMembers, so one injector can serve any number of activity instances.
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
   * Only stores the providers; no get call happens here, so dependencies are created, or fetched
   * from their scope, at injection time, and a null provider surfaces only then as a
   * NullPointerException.
   */
  public SupportAccountAuthenticatorActivity_MembersInjector(
      Provider<BusProvider> dataBusProvider,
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
   * Factory forwarding its arguments unchanged to the constructor; because the parameters are
   * Providers of distinct types, a reordering mistake is a compile error.
   */
  public static MembersInjector<SupportAccountAuthenticatorActivity> create(
      Provider<BusProvider> dataBusProvider,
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
    return new SupportAccountAuthenticatorActivity_MembersInjector(dataBusProvider, mApiManagerProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mMixpanelAPIProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mNavigationFragmentManagerProvider, mConvivaControllerProvider, mDownloadListProvider, mAppConfigControllerProvider, mDeepLinkControllerProvider, mIdlingResourcesContainerProvider);
  }

  /**
   * Each provider's get is called exactly once per injection, and the values go straight to the
   * base injector in the order of the fields above, from the data bus to the idling-resources
   * container.
   */
  @Override
  public void injectMembers(SupportAccountAuthenticatorActivity instance) {
    // All wiring is delegated, so a field added to the base class needs a new provider here and a
    // new call in this method, or instances of this activity injected through this class leave it
    // unset.
    BaseActivity_MembersInjector.injectDataBus(instance, dataBusProvider.get());
    BaseActivity_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    BaseActivity_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    BaseActivity_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
    BaseActivity_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    BaseActivity_MembersInjector.injectMMixpanelAPI(instance, mMixpanelAPIProvider.get());
    BaseActivity_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
    BaseActivity_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    BaseActivity_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    BaseActivity_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
    BaseActivity_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
    BaseActivity_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    BaseActivity_MembersInjector.injectMDeepLinkController(instance, mDeepLinkControllerProvider.get());
    // Nothing is assigned after this call, so any field SupportAccountAuthenticatorActivity
    // declares itself is not filled by this injector.
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
  }
}
