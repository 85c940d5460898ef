/*
 * Fills the dependency fields of an EstDetailPresenter for the Dagger library, using one
 * javax.inject Provider per dependency. The constructor or the static create factory only stores
 * the 21 providers, and nothing is fetched until injectMembers runs. injectMembers then calls
 * get() on the providers and hands each value to a static setter of BasePresenter_MembersInjector
 * for the inherited fields. Last, it calls this class's own injectMAssetUtils for the presenter's
 * mAssetUtils field. Three providers are read twice, so each injection pass makes 24 get() calls
 * in all.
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
 * Keeps no state beyond the final provider references, so one instance can inject any number of
 * presenters. Each injectMembers call fetches fresh values through get(), and whether those are
 * new or shared objects depends on each provider's scoping.
 */
public final class EstDetailPresenter_MembersInjector implements MembersInjector<EstDetailPresenter> {
  /**
   * The fields line up one-to-one with the constructor and create parameters, in the same order.
   * Each is read only inside injectMembers.
   */
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  /**
   * This single provider feeds two separate targets: injectDataBus and, later, injectMBusProvider.
   * The two get() calls are separate, so the two fields hold the same object only if the provider
   * returns a shared instance.
   */
  private final Provider<BusProvider> dataBusAndMBusProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  /**
   * Feeds both injectOfflineResumePositionController and injectMOfflineResumePositionController,
   * with a separate get() call for each.
   */
  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider;

  private final Provider<InHomeManager> mInHomeManagerProvider;

  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  private final Provider<CastSender> mCastSenderProvider;

  /**
   * Read twice per injection: once for the inherited field through BasePresenter_MembersInjector,
   * and once for this class's own injectMAssetUtils at the very end.
   */
  private final Provider<AssetUtils> mAssetUtilsProvider;

  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  /**
   * Only assigns the references, with no null checks and no get() calls. A missing or failing
   * provider therefore shows up only when injectMembers runs, not when the injector is built.
   */
  public EstDetailPresenter_MembersInjector(Provider<ApiManager> mApiManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<LoginController> mLoginControllerProvider, Provider<BusProvider> dataBusAndMBusProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<ServerTimeController> mServerTimeControllerProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider, Provider<InHomeManager> mInHomeManagerProvider, Provider<DownloadList> mDownloadListProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<Gson> mGsonProvider, Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider, Provider<CastSender> mCastSenderProvider, Provider<AssetUtils> mAssetUtilsProvider, Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {  
    this.mApiManagerProvider = mApiManagerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.dataBusAndMBusProvider = dataBusAndMBusProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
    this.mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider = mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider;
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
   * Static factory that forwards every argument unchanged, in the same order, to the constructor.
   * Callers can use either one with identical results.
   */
  public static MembersInjector<EstDetailPresenter> create(Provider<ApiManager> mApiManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<LoginController> mLoginControllerProvider, Provider<BusProvider> dataBusAndMBusProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<ConnectivityUtils> mConnectivityUtilsProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<ServerTimeController> mServerTimeControllerProvider, Provider<OfflineResumePositionController> mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider, Provider<InHomeManager> mInHomeManagerProvider, Provider<DownloadList> mDownloadListProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<Gson> mGsonProvider, Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider, Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider, Provider<CastSender> mCastSenderProvider, Provider<AssetUtils> mAssetUtilsProvider, Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {  
      return new EstDetailPresenter_MembersInjector(mApiManagerProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mApplicationSharedDataProvider, mLoginControllerProvider, dataBusAndMBusProvider, mConvivaControllerProvider, mConnectivityUtilsProvider, mNavigationFragmentManagerProvider, mServerTimeControllerProvider, mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider, mInHomeManagerProvider, mDownloadListProvider, mAppConfigControllerProvider, mGuestModeControllerProvider, mGsonProvider, mProgramsDownloadManagerProvider, mPlaybackAnalyticsContainerProvider, mCastSenderProvider, mAssetUtilsProvider, mIdlingResourcesContainerProvider);
  }

  /**
   * Takes a fully constructed presenter and overwrites its injectable fields in place. The fields
   * are not set while the presenter's constructor runs, so code there cannot rely on them yet.
   */
  @Override
  public void injectMembers(EstDetailPresenter instance) {
    // The inherited fields are set first, strictly top to bottom. Every value comes from a get()
    // call made right at that step, so a provider that throws leaves the earlier fields set and
    // the later ones untouched.
    BasePresenter_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    // First of two reads of dataBusAndMBusProvider; the second, at injectMBusProvider, makes its
    // own get() call.
    BasePresenter_MembersInjector.injectDataBus(instance, dataBusAndMBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    // First of two reads of the offline resume position provider;
    // injectMOfflineResumePositionController below fetches it again.
    BasePresenter_MembersInjector.injectOfflineResumePositionController(instance, mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    // Second get() on the same bus provider that fed injectDataBus above.
    BasePresenter_MembersInjector.injectMBusProvider(instance, dataBusAndMBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, mCastSenderProvider.get());
    // Second get() on the provider already used for injectOfflineResumePositionController.
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider.get());
    // Sets the inherited asset-utilities field. The presenter's own field is assigned separately
    // afterwards.
    BasePresenter_MembersInjector.injectMAssetUtils(instance, mAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    // Runs after every inherited field is set, so the presenter's own mAssetUtils is always the
    // last thing assigned. It gets a value from another get() call, which can differ from the
    // object passed at the previous step if the provider is not scoped.
    injectMAssetUtils(instance, mAssetUtilsProvider.get());
  }

  /**
   * Public and static so other injectors can set this one field without building the whole
   * injector.
   */
  public static void injectMAssetUtils(EstDetailPresenter instance, AssetUtils mAssetUtils) {
    // A plain field write on the presenter, so mAssetUtils must be visible from this package,
    // which means not private.
    instance.mAssetUtils = mAssetUtils;
  }
}
