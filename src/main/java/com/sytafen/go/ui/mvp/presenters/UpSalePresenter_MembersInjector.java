/*
 * Fills the dependency fields of an UpSalePresenter from 21 providers. The providers are fixed
 * once at construction, through the constructor or the static create factory, and are only read
 * when injectMembers runs. injectMembers first fills every field inherited from BasePresenter
 * through BasePresenter_MembersInjector's static helpers, and then sets the presenter's own
 * mApiManager through this class's static helper. Each provider is asked for a fresh value with
 * get() at the moment its field is filled, so whether two fields share one object depends on how
 * each provider is bound.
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
 * Every injectMembers call on one instance reads the same 21 providers, so the object graph a
 * presenter receives is decided by the bindings behind those providers, not by this class.
 */
public final class UpSalePresenter_MembersInjector implements MembersInjector<UpSalePresenter> {
  /**
   * Read twice per injection: once for the inherited field and once for the presenter's own field
   * in the final step.
   */
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  /**
   * The single bus provider backs two separate inherited fields, dataBus and mBusProvider, each
   * filled by its own get() call.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  /**
   * Feeds two inherited fields, offlineResumePositionController and
   * mOfflineResumePositionController, each by its own get() call.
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
   * Stores each provider exactly as given with no checks, so a null provider only fails later,
   * when injectMembers calls get() on it.
   */
  public UpSalePresenter_MembersInjector(Provider<ApiManager> mApiManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<LoginController> mLoginControllerProvider, Provider<BusProvider> dataBusProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<ServerTimeController> mServerTimeControllerProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider, Provider<InHomeManager> mInHomeManagerProvider, Provider<DownloadList> mDownloadListProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<Gson> mGsonProvider, Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider, Provider<CastSender> mCastSenderProvider, Provider<AssetUtils> mAssetUtilsProvider, Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {  
    this.mApiManagerProvider = mApiManagerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.dataBusProvider = dataBusProvider;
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
   * Arguments are positional and must follow the constructor's order; swapping two providers of
   * the same type, such as the two bus-related ones, would compile but inject into the wrong
   * fields.
   */
  public static MembersInjector<UpSalePresenter> create(Provider<ApiManager> mApiManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<LoginController> mLoginControllerProvider, Provider<BusProvider> dataBusProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<ServerTimeController> mServerTimeControllerProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider, Provider<InHomeManager> mInHomeManagerProvider, Provider<DownloadList> mDownloadListProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<Gson> mGsonProvider, Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider, Provider<CastSender> mCastSenderProvider, Provider<AssetUtils> mAssetUtilsProvider, Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {  
    return new UpSalePresenter_MembersInjector(mApiManagerProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mApplicationSharedDataProvider, mLoginControllerProvider, dataBusProvider, mConvivaControllerProvider, mConnectivityUtilsProvider, mNavigationFragmentManagerProvider, mServerTimeControllerProvider, mOfflineResumePositionControllerProvider, mInHomeManagerProvider, mDownloadListProvider, mAppConfigControllerProvider, mGuestModeControllerProvider, mGsonProvider, mProgramsDownloadManagerProvider, mPlaybackAnalyticsContainerProvider, mCastSenderProvider, mAssetUtilsProvider, mIdlingResourcesContainerProvider);
  }

  /**
   * Order matters only for fields written twice: the inherited fields are all set first, and the
   * own-field write at the end runs last.
   */
  @Override
  public void injectMembers(UpSalePresenter instance) {  
    // The base-class fields are set through BasePresenter_MembersInjector's static helpers, so any
    // change to BasePresenter's injected fields must be reflected in this call list.
    BasePresenter_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    // First of two get() calls on dataBusProvider; with an unscoped binding, dataBus and
    // mBusProvider could end up as different objects, and BasePresenter registers and unregisters
    // the presenter on dataBus.
    BasePresenter_MembersInjector.injectDataBus(instance, dataBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    // Fills offlineResumePositionController; the same provider is read again further down for
    // mOfflineResumePositionController.
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    // Second read of dataBusProvider, this time for mBusProvider. It is a separate get() call, not
    // a copy of the value passed to dataBus.
    BasePresenter_MembersInjector.injectMBusProvider(instance, dataBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, mCastSenderProvider.get());
    // A second get() on the same provider, so the two offline-resume fields hold the same object
    // only if the binding returns one shared instance.
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, mAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    // Runs after every inherited field is set and calls get() on mApiManagerProvider a second
    // time. The value is written through this class's own helper into the mApiManager field as
    // seen from UpSalePresenter, not through the base-class helper.
    injectMApiManager(instance, mApiManagerProvider.get());
  }

  /**
   * A static helper, so the single assignment can be reused without building a full injector, for
   * example by the generated injector of a subclass.
   */
  public static void injectMApiManager(UpSalePresenter instance, ApiManager mApiManager) {
    // A plain field write with no null check; whatever the provider returned, including null, is
    // stored as is.
    instance.mApiManager = mApiManager;
  }
}
