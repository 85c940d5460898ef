/*
 * Fills the dependency fields of a BaseFragment through Dagger's MembersInjector contract. One
 * Provider per dependency is handed in through create or the constructor and kept in a final
 * field, and nothing is resolved until injectMembers runs. injectMembers then calls get on each
 * provider and passes the result to a matching public static inject method, which assigns one
 * field on the fragment. One provider, dataBusAndMBusProvider, feeds two fields, dataBus and
 * mBusProvider, so 23 providers fill 24 fields.
 */
package com.sytafen.go.ui.fragments.base;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no fragment state of its own; its only state is the provider set, so one injector can be
 * reused across many BaseFragment instances.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Serves both dataBus and mBusProvider on the fragment; it is the only provider read twice per
   * injection.
   */
  private final Provider<BusProvider> dataBusAndMBusProvider;

  /**
   * Each provider field is final and set only in the constructor, so one injector keeps the same
   * provider set for every fragment it injects.
   */
  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<InHomeManager> mInHomeManagerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<SearchPresenter> mSearchPresenterProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<EPGSearchManager> mEPGSearchManagerProvider;

  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  private final Provider<OfflineDataController> mOfflineDataControllerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  private final Provider<CurrentDevice> mCurrentDeviceProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  /**
   * Stores the providers as given without checking them; a null provider only shows up as a
   * NullPointerException when injectMembers calls get on it.
   */
  public BaseFragment_MembersInjector(Provider<BusProvider> dataBusAndMBusProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<SearchPresenter> mSearchPresenterProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<CurrentDevice> mCurrentDeviceProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider) {
    // Each parameter goes to the field of the same name; because every Provider has a different
    // type argument, passing arguments in the wrong order fails to compile rather than wiring the
    // wrong dependency.
    this.dataBusAndMBusProvider = dataBusAndMBusProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mInHomeManagerProvider = mInHomeManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mGsonProvider = mGsonProvider;
    this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mDownloadListProvider = mDownloadListProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mSearchPresenterProvider = mSearchPresenterProvider;
    this.mConnectivityUtilsProvider = mConnectivityUtilsProvider;
    this.mEPGSearchManagerProvider = mEPGSearchManagerProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
    this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
    this.mCurrentDeviceProvider = mCurrentDeviceProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mIdlingResourcesContainerProvider = mIdlingResourcesContainerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    // The fields are final, so once construction finishes Java guarantees every thread sees all 23
    // providers as assigned here.
    this.mPlaybackAnalyticsContainerProvider = mPlaybackAnalyticsContainerProvider;
  }

  /**
   * Static factory returning the injector behind the MembersInjector interface; it takes the same
   * 23 providers in the same order as the constructor and only calls it.
   */
  public static MembersInjector<BaseFragment> create(Provider<BusProvider> dataBusAndMBusProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider, Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<SearchPresenter> mSearchPresenterProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<CurrentDevice> mCurrentDeviceProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider) {
    // A new injector is built on each call; two calls with the same providers give two independent
    // injectors that share only those providers.
    return new BaseFragment_MembersInjector(dataBusAndMBusProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mGsonProvider, mProgramsDownloadManagerProvider, mApiManagerProvider, mNavigationFragmentManagerProvider, mDownloadListProvider, mConvivaControllerProvider, mSearchPresenterProvider, mConnectivityUtilsProvider, mEPGSearchManagerProvider, mOfflineResumePositionControllerProvider, mOfflineDataControllerProvider, mServerTimeControllerProvider, mCurrentDeviceProvider, mAppConfigControllerProvider, mIdlingResourcesContainerProvider, mGuestModeControllerProvider, mPlaybackAnalyticsContainerProvider);
  }

  /**
   * Resolves every dependency at the moment of injection: each provider's get is called here, not
   * at construction, so the provider's scope decides whether this fragment gets a shared or a
   * fresh object. The instance must not be null, since the first static setter dereferences it. If
   * any get throws, the fields set before it stay set and the rest keep their earlier values.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    // First of two reads of dataBusAndMBusProvider; the object returned here goes to dataBus.
    injectDataBus(instance, dataBusAndMBusProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMInHomeManager(instance, mInHomeManagerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMGson(instance, mGsonProvider.get());
    injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMDownloadList(instance, mDownloadListProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    // Calls run top to bottom in this fixed order; no call reads a field set by an earlier one, so
    // the order only decides which fields are already written if a get fails part way.
    injectMSearchPresenter(instance, mSearchPresenterProvider.get());
    injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    injectMEPGSearchManager(instance, mEPGSearchManagerProvider.get());
    injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    injectMOfflineDataController(instance, mOfflineDataControllerProvider.get());
    injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    injectMCurrentDevice(instance, mCurrentDeviceProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    // Second, separate get on the same provider as dataBus; the two fields hold one object only if
    // that provider returns the same instance each time, otherwise mBusProvider gets a different
    // BusProvider from dataBus.
    injectMBusProvider(instance, dataBusAndMBusProvider.get());
    // Last assignment; once it returns, all 24 injected fields on the fragment have been written.
    injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
  }

  /**
   * Each static inject method writes one field directly and does nothing else, so it can be called
   * on its own to set a single dependency without building an injector. It needs the field to be
   * visible from this package; making it private in BaseFragment would stop this class from
   * compiling. A null argument is stored as is.
   */
  public static void injectDataBus(BaseFragment instance, BusProvider dataBus) {
    instance.dataBus = dataBus;
  }

  public static void injectMLoginController(BaseFragment instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMInHomeManager(BaseFragment instance, InHomeManager mInHomeManager) {
    instance.mInHomeManager = mInHomeManager;
  }

  public static void injectMApplicationSharedData(BaseFragment instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(BaseFragment instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMAnalyticsAggregator(BaseFragment instance,
      AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  /**
   * Stores whatever Gson instance the provider gives; no configuration is applied here.
   */
  public static void injectMGson(BaseFragment instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMProgramsDownloadManager(BaseFragment instance,
      ProgramsDownloadManager mProgramsDownloadManager) {
    instance.mProgramsDownloadManager = mProgramsDownloadManager;
  }

  public static void injectMApiManager(BaseFragment instance, ApiManager mApiManager) {
    // Receives whatever ApiManager the provider gives; no check or wrapping happens between the
    // provider and the field.
    instance.mApiManager = mApiManager;
  }

  public static void injectMNavigationFragmentManager(BaseFragment instance,
      NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMDownloadList(BaseFragment instance, DownloadList mDownloadList) {
    instance.mDownloadList = mDownloadList;
  }

  public static void injectMConvivaController(BaseFragment instance,
      ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  public static void injectMSearchPresenter(BaseFragment instance,
      SearchPresenter mSearchPresenter) {
    instance.mSearchPresenter = mSearchPresenter;
  }

  public static void injectMConnectivityUtils(BaseFragment instance,
      ConnectivityUtils mConnectivityUtils) {
    instance.mConnectivityUtils = mConnectivityUtils;
  }

  public static void injectMEPGSearchManager(BaseFragment instance,
      EPGSearchManager mEPGSearchManager) {
    instance.mEPGSearchManager = mEPGSearchManager;
  }

  public static void injectMOfflineResumePositionController(BaseFragment instance,
      OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  public static void injectMOfflineDataController(BaseFragment instance,
      OfflineDataController mOfflineDataController) {
    instance.mOfflineDataController = mOfflineDataController;
  }

  public static void injectMServerTimeController(BaseFragment instance,
      ServerTimeController mServerTimeController) {
    instance.mServerTimeController = mServerTimeController;
  }

  public static void injectMCurrentDevice(BaseFragment instance, CurrentDevice mCurrentDevice) {
    instance.mCurrentDevice = mCurrentDevice;
  }

  public static void injectMAppConfigController(BaseFragment instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  /**
   * Like the others, overwrites any value already in the field, so calling it again after
   * injectMembers replaces that dependency.
   */
  public static void injectMIdlingResourcesContainer(BaseFragment instance,
      IdlingResourcesContainer mIdlingResourcesContainer) {
    instance.mIdlingResourcesContainer = mIdlingResourcesContainer;
  }

  public static void injectMGuestModeController(BaseFragment instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  /**
   * Same BusProvider type as injectDataBus but a different field; injectMembers feeds both from
   * one provider, while calling the two methods directly can set them to different objects.
   */
  public static void injectMBusProvider(BaseFragment instance, BusProvider mBusProvider) {
    instance.mBusProvider = mBusProvider;
  }

  /**
   * Writes the last field in injectMembers' order; fields declared only in a subclass are not
   * touched by this injector.
   */
  public static void injectMPlaybackAnalyticsContainer(BaseFragment instance,
      PlaybackAnalyticsContainer mPlaybackAnalyticsContainer) {
    instance.mPlaybackAnalyticsContainer = mPlaybackAnalyticsContainer;
  }
}
