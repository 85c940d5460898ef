/*
 * Fills the injectable fields of a CommonDetailPresenter from twenty-one javax.inject providers,
 * acting as its Dagger MembersInjector. The constructor or the static create factory stores the
 * providers once. Each call to injectMembers then asks every provider for a value and hands the
 * instance and that value to a matching static setter on BasePresenter_MembersInjector. No values
 * are cached here: every injection pulls fresh from the providers, so whether two presenters share
 * an object is decided by each provider's binding.
 */
package com.sytafen.go.ui.mvp.presenters;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.chromecast.CastSender;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter_MembersInjector;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the stored providers, so one injector can fill any number of presenter
 * instances, and it keeps no reference to the instances it fills.
 */
public final class CommonDetailPresenter_MembersInjector implements MembersInjector<CommonDetailPresenter> {
  /**
   * Providers are stored without being read; none is called until injectMembers runs, so a binding
   * that cannot be satisfied only fails when a presenter is actually injected.
   */
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  /**
   * Read twice per injection, once for the data bus field and once for the bus provider field.
   */
  private final Provider<BusProvider> mBusProviderProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  /**
   * Read twice per injection, for two differently named offline resume position setters.
   */
  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  private final Provider<InHomeManager> mInHomeManagerProvider;

  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  private final Provider<CastSender> mCastSenderProvider;

  private final Provider<AssetUtils> mAssetUtilsProvider;

  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  /**
   * Arguments are positional and follow the same order as create. Each Provider has a distinct
   * type argument, so a swapped pair fails to compile rather than wiring the wrong object. No
   * argument is checked for null; a null provider surfaces as a NullPointerException at its get()
   * call in injectMembers.
   */
  public CommonDetailPresenter_MembersInjector(Provider<ApiManager> mApiManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<LoginController> mLoginControllerProvider, Provider<BusProvider> mBusProviderProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<ServerTimeController> mServerTimeControllerProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider, Provider<InHomeManager> mInHomeManagerProvider, Provider<DownloadList> mDownloadListProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<Gson> mGsonProvider, Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider, Provider<CastSender> mCastSenderProvider, Provider<AssetUtils> mAssetUtilsProvider, Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {  
    this.mApiManagerProvider = mApiManagerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mBusProviderProvider = mBusProviderProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
    this.mInHomeManagerProvider = mInHomeManagerProvider;
    this.mDownloadListProvider = mDownloadListProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
    this.mPlaybackAnalyticsContainerProvider = mPlaybackAnalyticsContainerProvider;
    this.mCastSenderProvider = mCastSenderProvider;
    this.mAssetUtilsProvider = mAssetUtilsProvider;
    this.mIdlingResourcesContainerProvider = mIdlingResourcesContainerProvider;
  }

  /**
   * Builds the same object as the constructor, but returns it typed by the interface, so callers
   * depend only on MembersInjector<CommonDetailPresenter>.
   */
  public static MembersInjector<CommonDetailPresenter> create(Provider<ApiManager> mApiManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<LoginController> mLoginControllerProvider, Provider<BusProvider> mBusProviderProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<ServerTimeController> mServerTimeControllerProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider, Provider<InHomeManager> mInHomeManagerProvider, Provider<DownloadList> mDownloadListProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<Gson> mGsonProvider, Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider, Provider<CastSender> mCastSenderProvider, Provider<AssetUtils> mAssetUtilsProvider, Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {  
      return new CommonDetailPresenter_MembersInjector(mApiManagerProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mApplicationSharedDataProvider, mLoginControllerProvider, mBusProviderProvider, mConvivaControllerProvider, mConnectivityUtilsProvider, mNavigationFragmentManagerProvider, mServerTimeControllerProvider, mOfflineResumePositionControllerProvider, mInHomeManagerProvider, mDownloadListProvider, mAppConfigControllerProvider, mGuestModeControllerProvider, mGsonProvider, mProgramsDownloadManagerProvider, mPlaybackAnalyticsContainerProvider, mCastSenderProvider, mAssetUtilsProvider, mIdlingResourcesContainerProvider);
  }

  /**
   * Makes twenty-three writes from twenty-one providers by calling get() on each and passing the
   * result straight to a base injector setter. If any get() throws, the exception propagates out
   * of this method. Fields written by earlier calls keep their new values and later fields keep
   * whatever they held before, leaving a partly injected presenter.
   */
  @Override
  public void injectMembers(CommonDetailPresenter instance) {
    // The order of these calls fixes the order in which providers are asked for values: the API
    // manager first and the idling resources container last. This only matters if a provider's
    // get() has side effects.
    BasePresenter_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    // The bus provider is read again further down for injectMBusProvider. With an unscoped
    // binding, this field and that one would receive two separate objects; with a scoped binding,
    // they share one.
    BasePresenter_MembersInjector.injectDataBus(instance, mBusProviderProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    // This draws from the same provider as injectMOfflineResumePositionController further down,
    // through a separate get() call. The two fields therefore match only when that provider
    // returns a shared instance.
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    // This is a second get() on the bus provider, independent of the one made for the data bus
    // field above.
    BasePresenter_MembersInjector.injectMBusProvider(instance, mBusProviderProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, mCastSenderProvider.get());
    // This is a second read of the offline resume position provider, taken after the cast sender
    // has already been obtained.
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, mAssetUtilsProvider.get());
    // Nothing is returned; injection works only by side effect on the passed instance, and this is
    // the last field written.
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
  }
}
