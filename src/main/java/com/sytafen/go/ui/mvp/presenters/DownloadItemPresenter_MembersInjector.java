/*
 * Fills the injectable fields of a DownloadItemPresenter from javax.inject providers passed to the
 * constructor or to the static create factory. injectMembers first hands a value from every
 * provider to the BasePresenter_MembersInjector static setters for the inherited fields. It then
 * writes the presenter's own mOfflineResumePositionController, mGuestModeController and
 * mAssetUtils by asking the same providers again. Because each assignment makes its own get()
 * call, whether an inherited field and an own field hold one shared object depends on the
 * provider's binding. The three static setters assign those own fields from ready values without
 * any provider.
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
 * Keeps providers only, never injected values, so a single injector can be reused for many
 * presenters; no state carries over between injectMembers calls.
 */
public final class DownloadItemPresenter_MembersInjector
    implements MembersInjector<DownloadItemPresenter> {
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  /**
   * Feeds two inherited members, through injectDataBus and injectMBusProvider, with a separate
   * get() call for each.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  /**
   * Read three times per injection: by the two inherited offline resume position setters and for
   * the presenter's own field.
   */
  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  private final Provider<InHomeManager> mInHomeManagerProvider;

  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Read twice per injection: for the inherited guest mode controller and for the presenter's own
   * mGuestModeController.
   */
  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  private final Provider<CastSender> mCastSenderProvider;

  /**
   * Read twice per injection: for the inherited asset utility and for the presenter's own
   * mAssetUtils.
   */
  private final Provider<AssetUtils> mAssetUtilsProvider;

  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  /**
   * Stores each provider unchanged, with no get() calls and no null checks, so a null or failing
   * provider is only noticed when injectMembers runs. Every parameter has a distinct provider
   * type, so passing arguments in the wrong order fails to compile.
   */
  public DownloadItemPresenter_MembersInjector(Provider<ApiManager> mApiManagerProvider,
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
   * Builds a new injector on each call, forwarding the providers in constructor order, and exposes
   * it only as a MembersInjector.
   */
  public static MembersInjector<DownloadItemPresenter> create(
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
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider) {
    return new DownloadItemPresenter_MembersInjector(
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
        mIdlingResourcesContainerProvider);
  }

  /**
   * Base-class setters run first and the presenter's own fields are written last. The get() calls
   * run strictly one after another. If any of them throws, the earlier fields keep their new
   * values and the later ones are not touched, leaving a partly injected presenter.
   */
  @Override
  public void injectMembers(DownloadItemPresenter instance) {
    // Values are fetched here, at injection time, so each presenter gets whatever its binding
    // yields at that moment.
    BasePresenter_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(
        instance, mTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(
        instance, mAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(
        instance, mApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    // First of two get() calls on the bus provider; with an unscoped binding this member and the
    // one set by injectMBusProvider may hold different objects.
    BasePresenter_MembersInjector.injectDataBus(instance, dataBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(
        instance, mConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(
        instance, mConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(
        instance, mNavigationFragmentManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(
        instance, mServerTimeControllerProvider.get());
    // First of three requests to the offline resume position provider in this method.
    BasePresenter_MembersInjector.injectOfflineResumePositionController(
        instance, mOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(
        instance, mAppConfigControllerProvider.get());
    // Feeds the inherited guest mode controller; the presenter's own field receives a separate
    // get() below.
    BasePresenter_MembersInjector.injectMGuestModeController(
        instance, mGuestModeControllerProvider.get());
    BasePresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(
        instance, mProgramsDownloadManagerProvider.get());
    // Second get() on the bus provider, this time for the inherited member set by
    // injectMBusProvider.
    BasePresenter_MembersInjector.injectMBusProvider(instance, dataBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(
        instance, mPlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, mCastSenderProvider.get());
    // Second request to the offline resume position provider, for the other inherited setter.
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(
        instance, mOfflineResumePositionControllerProvider.get());
    // Fills the inherited asset utility; the presenter's own field gets its own value further
    // down.
    BasePresenter_MembersInjector.injectMAssetUtils(instance, mAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(
        instance, mIdlingResourcesContainerProvider.get());
    // Third get() on this provider. A direct field write, so the field must be visible from this
    // package, and it runs after every base setter.
    instance.mOfflineResumePositionController = mOfflineResumePositionControllerProvider.get();
    // The presenter's own guest mode controller, set after the inherited one, from a fresh get().
    instance.mGuestModeController = mGuestModeControllerProvider.get();
    // The presenter's own asset utility, again from a fresh get() rather than reusing the value
    // passed to the base setter.
    instance.mAssetUtils = mAssetUtilsProvider.get();
  }

  /**
   * Sets only the presenter's own offline resume position controller; neither inherited setter is
   * called.
   */
  public static void injectMOfflineResumePositionController(
      DownloadItemPresenter instance,
      OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  /**
   * Assigns the presenter's own guest mode controller from a ready value; the inherited one is
   * left untouched.
   */
  public static void injectMGuestModeController(
      DownloadItemPresenter instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  /**
   * Assigns only the presenter's own asset utility; injectMembers writes the same field from the
   * provider and does not call this method.
   */
  public static void injectMAssetUtils(
      DownloadItemPresenter instance, AssetUtils mAssetUtils) {
    instance.mAssetUtils = mAssetUtils;
  }
}
