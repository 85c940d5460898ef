/*
 * Fills the injectable fields of a DownloadButtonPresenter from javax.inject providers passed to
 * the constructor or to the static create factory. injectMembers first hands values to the
 * BasePresenter_MembersInjector static setters for the inherited fields. Only then does it write
 * the presenter's own mAssetUtils and mOfflineDataController fields. Each value comes from its own
 * get() call at injection time, so whether two presenters, or two fields of one presenter, share
 * an object depends on how each provider is bound. The two static setters at the end assign the
 * presenter's own fields from ready values, without any provider.
 */
package com.sytafen.go.ui.mvp.presenters;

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
 * Holds providers only, never injected values, so one injector can serve any number of presenter
 * instances; nothing is cached between injectMembers calls.
 */
public final class DownloadButtonPresenter_MembersInjector
    implements MembersInjector<DownloadButtonPresenter> {
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  /**
   * Feeds two inherited members, the one set by injectDataBus and the one set by
   * injectMBusProvider, through two separate get() calls.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  /**
   * Read twice per injection, once for injectOfflineResumePositionController and once for
   * injectMOfflineResumePositionController, each with its own get().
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

  /**
   * Read twice per injection: once for the inherited asset utility and once for the presenter's
   * own mAssetUtils field.
   */
  private final Provider<AssetUtils> mAssetUtilsProvider;

  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  /**
   * The only provider not passed to any BasePresenter_MembersInjector setter; it feeds the
   * presenter's own mOfflineDataController and nothing else.
   */
  private final Provider<OfflineDataController> mOfflineDataControllerProvider;

  /**
   * Stores each provider as given, without calling get() and without null checks, so a null or
   * failing provider only shows up later, when injectMembers asks it for a value. Every parameter
   * has a distinct provider type, so passing arguments in the wrong order fails to compile rather
   * than wiring the wrong dependency.
   */
  public DownloadButtonPresenter_MembersInjector(Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<BusProvider> dataBusProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider, Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<CastSender> mCastSenderProvider, Provider<AssetUtils> mAssetUtilsProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider) {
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
    this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
  }

  /**
   * Returns a new injector on every call, with the providers forwarded in the same order as the
   * constructor takes them; callers see it only through the MembersInjector interface.
   */
  public static MembersInjector<DownloadButtonPresenter> create(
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
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider, Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<CastSender> mCastSenderProvider, Provider<AssetUtils> mAssetUtilsProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider) {
    return new DownloadButtonPresenter_MembersInjector(
        mApiManagerProvider,
        mTranslationControllerProvider,
        mAnalyticsAggregatorProvider,
        mApplicationSharedDataProvider,
        mLoginControllerProvider,
        dataBusProvider,
        mConvivaControllerProvider,
        mConnectivityUtilsProvider,
        mNavigationFragmentManagerProvider,
        mServerTimeControllerProvider,
        mOfflineResumePositionControllerProvider,
        mInHomeManagerProvider,
        mDownloadListProvider,
        mAppConfigControllerProvider,
        mGuestModeControllerProvider,
        mGsonProvider,
        mProgramsDownloadManagerProvider,
        mPlaybackAnalyticsContainerProvider,
        mCastSenderProvider,
        mAssetUtilsProvider,
        mIdlingResourcesContainerProvider,
        mOfflineDataControllerProvider);
  }

  /**
   * Inherited members are set before the presenter's own, so the presenter's fields are always the
   * last writes. The get() calls run strictly in sequence. If one of them throws, the fields set
   * before it keep their new values and the rest stay as they were, which leaves a partly injected
   * presenter.
   */
  @Override
  public void injectMembers(DownloadButtonPresenter instance) {
    // The provider's get() runs here, at injection time, not when the injector is built, so each
    // presenter receives whatever the binding yields at that moment.
    BasePresenter_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(
        instance, mTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(
        instance, mAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(
        instance, mApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    // The bus provider is asked here and again for injectMBusProvider below; with an unscoped
    // binding the two inherited members may end up holding different bus objects.
    BasePresenter_MembersInjector.injectDataBus(instance, dataBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(
        instance, mConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(
        instance, mConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(
        instance, mNavigationFragmentManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(
        instance, mServerTimeControllerProvider.get());
    // The offline resume position controller is requested here and again for
    // injectMOfflineResumePositionController, each time with its own get().
    BasePresenter_MembersInjector.injectOfflineResumePositionController(
        instance, mOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(
        instance, mAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(
        instance, mGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(
        instance, mProgramsDownloadManagerProvider.get());
    // Second get() on the same bus provider, this time for the inherited member set by
    // injectMBusProvider.
    BasePresenter_MembersInjector.injectMBusProvider(instance, dataBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(
        instance, mPlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, mCastSenderProvider.get());
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(
        instance, mOfflineResumePositionControllerProvider.get());
    // Fills the inherited asset utility; the presenter's own mAssetUtils is written separately
    // below with another get().
    BasePresenter_MembersInjector.injectMAssetUtils(instance, mAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(
        instance, mIdlingResourcesContainerProvider.get());
    // A direct field write, so the field must be visible from this package. It comes after every
    // base setter, making it the final assignment of this value.
    instance.mAssetUtils = mAssetUtilsProvider.get();
    // The offline data controller is set only here and never goes through the base setters.
    instance.mOfflineDataController = mOfflineDataControllerProvider.get();
  }

  /**
   * Sets only the presenter's own asset utility from a ready value; the inherited asset utility is
   * left untouched.
   */
  public static void injectMAssetUtils(
      DownloadButtonPresenter instance, AssetUtils mAssetUtils) {
    instance.mAssetUtils = mAssetUtils;
  }

  /**
   * Assigns the offline data controller directly from a ready value; injectMembers writes the same
   * field from the provider and does not call this method.
   */
  public static void injectMOfflineDataController(
      DownloadButtonPresenter instance, OfflineDataController mOfflineDataController) {
    instance.mOfflineDataController = mOfflineDataController;
  }
}
