/*
 * Implements Dagger's MembersInjector for PlayerActivity. It keeps fifteen providers and, when
 * injecting, takes one value from each and assigns it to the activity. Fourteen of those values
 * are assigned through the static setters of BaseActivity_MembersInjector, so the fields they fill
 * belong to the base activity; only the playback analytics container is assigned here. The
 * injector holds no state beyond the providers, and injectMembers can run any number of times.
 */
package com.sytafen.go.player;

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
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field of PlayerActivity and its base activity, in the order they
 * are assigned.
 */
public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  /**
   * Supplies the value for the base activity's data bus field.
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
   * Supplies the only field PlayerActivity declares itself rather than taking from its base.
   */
  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  /**
   * Stores the providers as given, with no null checks; values are only requested later, in
   * injectMembers.
   */
  public PlayerActivity_MembersInjector(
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
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider) {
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
    this.mPlaybackAnalyticsContainerProvider = mPlaybackAnalyticsContainerProvider;
  }

  /**
   * Builds an injector from the same fifteen providers. Arguments are matched by position, so a
   * caller must pass them in this exact order.
   */
  public static MembersInjector<PlayerActivity> create(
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
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider) {
    // Forwards every argument to the constructor in the same order, so swapping two providers of
    // the same type would go unnoticed.
    return new PlayerActivity_MembersInjector(dataBusProvider, mApiManagerProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mMixpanelAPIProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mNavigationFragmentManagerProvider, mConvivaControllerProvider, mDownloadListProvider, mAppConfigControllerProvider, mDeepLinkControllerProvider, mIdlingResourcesContainerProvider, mPlaybackAnalyticsContainerProvider);
  }

  /**
   * Calls get on every provider each time it runs. Whether a value is shared or new depends on how
   * the provider is bound, not on this class.
   */
  @Override
  public void injectMembers(PlayerActivity instance) {
    // Base-activity fields are set first, through the base injector's static setters, so these
    // assignments match those made for the base activity.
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
    // The last base field; after it, only PlayerActivity's own field is left.
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    // Calls its own static setter, which other code can also use to set this field alone.
    injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance. It writes the field directly, so
   * that field cannot be private to PlayerActivity.
   */
  public static void injectMPlaybackAnalyticsContainer(PlayerActivity instance,
      PlaybackAnalyticsContainer mPlaybackAnalyticsContainer) {
    // Overwrites any earlier value without a check, including with null.
    instance.mPlaybackAnalyticsContainer = mPlaybackAnalyticsContainer;
  }
}
