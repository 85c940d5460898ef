/*
 * Fills the dependency fields of a BasePresenter from a fixed set of javax.inject providers, under
 * Dagger's MembersInjector contract. Twenty-one providers are captured once, through the
 * constructor or the static create factory, and kept for the injector's whole lifetime. Each call
 * to injectMembers asks the providers for values and passes each value to a matching static
 * setter, which writes one field of the presenter directly. Two of the providers each feed two
 * fields, so twenty-three fields are written per call. The static setters can also be called on
 * their own to set a single field.
 */
package com.sytafen.go.ui.mvp.presenters.base;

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
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than resolved values, so no dependency is obtained until injectMembers
 * runs. One injector can serve many presenter instances, and each instance gets whatever its
 * providers return at the moment it is injected.
 */
public final class BasePresenter_MembersInjector implements MembersInjector<BasePresenter> {
  /**
   * Every provider field is final and assigned exactly once in the constructor. The injector keeps
   * no other state, so reusing it across calls or threads depends only on how the providers
   * themselves behave.
   */
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  /**
   * Read twice per injection: once for the dataBus field and again for the mBusProvider field.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  /**
   * Also read twice per injection: once for offlineResumePositionController and again for
   * mOfflineResumePositionController.
   */
  private final Provider<OfflineResumePositionController> offlineResumePositionControllerProvider;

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
   * Stores each argument as given, without null checks. A null provider is not noticed here; it
   * surfaces later as a NullPointerException when injectMembers calls get() on it. Each parameter
   * has a distinct Provider type argument, so passing two providers in swapped positions fails to
   * compile rather than wiring a field to the wrong dependency.
   */
  public BasePresenter_MembersInjector(
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<BusProvider> dataBusProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<OfflineResumePositionController> offlineResumePositionControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<CastSender> mCastSenderProvider,
      Provider<AssetUtils> mAssetUtilsProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {  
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
    this.offlineResumePositionControllerProvider = offlineResumePositionControllerProvider;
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
   * Forwards all twenty-one providers unchanged and in the same order to the constructor. It
   * returns the result typed as the MembersInjector interface, so callers depend only on that
   * interface and not on this concrete class.
   */
  public static MembersInjector<BasePresenter> create(
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<BusProvider> dataBusProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<OfflineResumePositionController> offlineResumePositionControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<CastSender> mCastSenderProvider,
      Provider<AssetUtils> mAssetUtilsProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {  
    return new BasePresenter_MembersInjector(mApiManagerProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mApplicationSharedDataProvider, mLoginControllerProvider, dataBusProvider, mConvivaControllerProvider, mConnectivityUtilsProvider, mNavigationFragmentManagerProvider, mServerTimeControllerProvider, offlineResumePositionControllerProvider, mInHomeManagerProvider, mDownloadListProvider, mAppConfigControllerProvider, mGuestModeControllerProvider, mGsonProvider, mProgramsDownloadManagerProvider, mPlaybackAnalyticsContainerProvider, mCastSenderProvider, mAssetUtilsProvider, mIdlingResourcesContainerProvider);
  }

  /**
   * The call order below fixes the order in which providers are queried. If a get() call throws
   * partway through, the fields earlier in the list are already assigned and the later ones keep
   * their previous values, so a half-injected presenter is possible.
   */
  @Override
  public void injectMembers(BasePresenter instance) {  
    // With a null instance, the ApiManager provider is still queried first, and the assignment
    // inside the setter then throws NullPointerException before any other provider is touched.
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectDataBus(instance, dataBusProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    injectOfflineResumePositionController(instance, offlineResumePositionControllerProvider.get());
    injectMInHomeManager(instance, mInHomeManagerProvider.get());
    injectMDownloadList(instance, mDownloadListProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMGson(instance, mGsonProvider.get());
    injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    // Second get() on the bus provider. dataBus and mBusProvider refer to the same object only if
    // that provider returns the same instance on repeated calls; otherwise the presenter ends up
    // holding two separate BusProvider objects.
    injectMBusProvider(instance, dataBusProvider.get());
    injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
    injectMCastSender(instance, mCastSenderProvider.get());
    // Second get() on the offline resume position provider. The two
    // OfflineResumePositionController fields match only if that provider returns one shared
    // instance across calls.
    injectMOfflineResumePositionController(instance, offlineResumePositionControllerProvider.get());
    injectMAssetUtils(instance, mAssetUtilsProvider.get());
    // When this line runs, all twenty-two other fields of the instance have already been assigned.
    injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
  }

  /**
   * Each static setter assigns directly to a field of BasePresenter, so that field must be visible
   * from this package. The setters return nothing and check nothing: passing null stores null, and
   * a null instance throws NullPointerException.
   */
  public static void injectMApiManager(BasePresenter instance, ApiManager mApiManager) {    instance.mApiManager = mApiManager;
  }

  public static void injectMTranslationController(BasePresenter instance, TranslationController mTranslationController) {    instance.mTranslationController = mTranslationController;
  }

  public static void injectMAnalyticsAggregator(BasePresenter instance, AnalyticsAggregator mAnalyticsAggregator) {    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  public static void injectMApplicationSharedData(BasePresenter instance, ApplicationSharedData mApplicationSharedData) {    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMLoginController(BasePresenter instance, LoginController mLoginController) {    instance.mLoginController = mLoginController;
  }

  /**
   * Writes only dataBus. injectMBusProvider takes the same BusProvider type but targets a
   * different field, so calling just one of the two leaves the other field unchanged.
   */
  public static void injectDataBus(BasePresenter instance, BusProvider dataBus) {    instance.dataBus = dataBus;
  }

  public static void injectMConvivaController(BasePresenter instance, ConvivaController mConvivaController) {    instance.mConvivaController = mConvivaController;
  }

  public static void injectMConnectivityUtils(BasePresenter instance, ConnectivityUtils mConnectivityUtils) {    instance.mConnectivityUtils = mConnectivityUtils;
  }

  public static void injectMNavigationFragmentManager(BasePresenter instance, NavigationFragmentManager mNavigationFragmentManager) {    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMServerTimeController(BasePresenter instance, ServerTimeController mServerTimeController) {    instance.mServerTimeController = mServerTimeController;
  }

  /**
   * Targets offlineResumePositionController. injectMOfflineResumePositionController sets a
   * different field of the same type, and setting one does not affect the other.
   */
  public static void injectOfflineResumePositionController(BasePresenter instance, OfflineResumePositionController offlineResumePositionController) {    instance.offlineResumePositionController = offlineResumePositionController;
  }

  public static void injectMInHomeManager(BasePresenter instance, InHomeManager mInHomeManager) {    instance.mInHomeManager = mInHomeManager;
  }

  public static void injectMDownloadList(BasePresenter instance, DownloadList mDownloadList) {    instance.mDownloadList = mDownloadList;
  }

  public static void injectMAppConfigController(BasePresenter instance, AppConfigController mAppConfigController) {    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMGuestModeController(BasePresenter instance, GuestModeController mGuestModeController) {    instance.mGuestModeController = mGuestModeController;
  }

  /**
   * Stores the Gson object as given; no configuration is applied here.
   */
  public static void injectMGson(BasePresenter instance, Gson mGson) {    instance.mGson = mGson;
  }

  public static void injectMProgramsDownloadManager(BasePresenter instance, ProgramsDownloadManager mProgramsDownloadManager) {    instance.mProgramsDownloadManager = mProgramsDownloadManager;
  }

  /**
   * Writes mBusProvider, the second BusProvider field. In injectMembers its value comes from a
   * separate get() call on the same provider that feeds dataBus.
   */
  public static void injectMBusProvider(BasePresenter instance, BusProvider mBusProvider) {    instance.mBusProvider = mBusProvider;
  }

  public static void injectMPlaybackAnalyticsContainer(BasePresenter instance, PlaybackAnalyticsContainer mPlaybackAnalyticsContainer) {    instance.mPlaybackAnalyticsContainer = mPlaybackAnalyticsContainer;
  }

  public static void injectMCastSender(BasePresenter instance, CastSender mCastSender) {    instance.mCastSender = mCastSender;
  }

  /**
   * Writes mOfflineResumePositionController, the second field of this type. In injectMembers it is
   * filled from a separate get() call on the provider that also feeds
   * offlineResumePositionController.
   */
  public static void injectMOfflineResumePositionController(BasePresenter instance, OfflineResumePositionController mOfflineResumePositionController) {    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  public static void injectMAssetUtils(BasePresenter instance, AssetUtils mAssetUtils) {    instance.mAssetUtils = mAssetUtils;
  }

  /**
   * Last setter invoked by injectMembers, so an exception thrown by its provider leaves every
   * other field already assigned.
   */
  public static void injectMIdlingResourcesContainer(BasePresenter instance, IdlingResourcesContainer mIdlingResourcesContainer) {    instance.mIdlingResourcesContainer = mIdlingResourcesContainer;
  }
}
