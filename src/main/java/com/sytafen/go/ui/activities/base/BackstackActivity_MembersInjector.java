/*
 * Fills a BackstackActivity's dependencies from fourteen providers by passing each one to a static
 * setter in BaseActivity_MembersInjector. The providers are stored at construction and queried
 * only when injectMembers runs, so each injection calls get() once per dependency and receives
 * whatever that provider returns at that moment. The create factory, the constructor and
 * injectMembers all handle the providers in the same order. Field injection suits activities
 * because the platform creates them itself, leaving no constructor through which to pass
 * dependencies.
 */
package com.sytafen.go.ui.activities.base;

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
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackstackActivity_MembersInjector implements MembersInjector<BackstackActivity> {
  /**
   * Its value goes to injectDataBus; KillApplicationReceiver later posts events on the activity's
   * dataBus field.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<InHomeManager> mInHomeManagerProvider;

  /**
   * Supplies the shared data that WindowActivity checks before adding the cast button.
   */
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<MixpanelAPI> mMixpanelAPIProvider;

  /**
   * Supplies the translation controller that WindowActivity uses on its options menu.
   */
  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  /**
   * Supplies the navigation manager that WindowActivity asks for its first fragment and notifies
   * on finish.
   */
  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<DeepLinkController> mDeepLinkControllerProvider;

  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  /**
   * Only stores the providers and calls no get(), so no dependency has to be constructible until
   * injection time.
   */
  public BackstackActivity_MembersInjector(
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
    // Nothing is checked here; a null provider would fail with a NullPointerException at its get()
    // call in injectMembers.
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
   * Every parameter has a distinct type, so passing arguments in the wrong order fails to compile
   * instead of injecting the wrong object.
   */
  public static MembersInjector<BackstackActivity> create(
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
    return new BackstackActivity_MembersInjector(
        dataBusProvider,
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
        mIdlingResourcesContainerProvider);
  }

  /**
   * Called per activity instance before its fields are used. Whether get() returns a shared object
   * or a new one depends on each provider's scope, which this class does not control.
   */
  @Override
  public void injectMembers(BackstackActivity instance) {
    // Each line resolves one provider and hands its value to the matching setter, in the same
    // order the constructor lists them.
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
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
  }
}
