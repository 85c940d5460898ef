/*
 * Fills a HomePresenter's injected fields from a fixed set of providers. The constructor, or
 * create, only stores one provider per dependency. Later, injectMembers asks each provider for a
 * value and hands it on. The fields HomePresenter inherits go through
 * BasePresenter_MembersInjector's static setters, one setter per field, and the presenter's own
 * field goes through injectEntitlementController last. The injector keeps no state beyond the
 * providers, so one instance can fill any number of presenters. Two of the 22 providers each back
 * two fields, which makes 24 get() calls per injectMembers call.
 */
package com.sytafen.go.ui.mvp.presenters;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.EntitlementController;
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
 * Fills the fields HomePresenter inherits from BasePresenter, then its own entitlement
 * controller. Every value is resolved inside injectMembers, once per call.
 */
public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  /**
   * Each provider field is final and written once in the constructor. injectMembers only reads
   * them, so concurrent or repeated injections see the same providers, and each call asks them for
   * fresh values.
   */
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  /**
   * This one provider feeds two fields: dataBus and mBusProvider both receive a BusProvider from
   * it. The two fields hold the same object only if the binding returns the same instance on each
   * get().
   */
  private final Provider<BusProvider> dataBusAndMBusProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  /**
   * This provider is also shared. Both injectOfflineResumePositionController and
   * injectMOfflineResumePositionController take their value from it through separate get() calls.
   */
  private final Provider<OfflineResumePositionController>
      mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider;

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
   * The only provider whose value goes to a field declared on HomePresenter itself. Every other
   * provider feeds a BasePresenter field through BasePresenter_MembersInjector.
   */
  private final Provider<EntitlementController> entitlementControllerProvider;

  /**
   * Providers are stored as given, with no null check. A null provider fails only when
   * injectMembers calls get() on it.
   */
  public HomePresenter_MembersInjector(
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<BusProvider> dataBusAndMBusProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<OfflineResumePositionController>
          mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<CastSender> mCastSenderProvider,
      Provider<AssetUtils> mAssetUtilsProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<EntitlementController> entitlementControllerProvider) {
    // Each argument lands in the field of the same name. Every provider has a distinct type
    // argument and Provider's type parameter is invariant, so passing two of them in swapped
    // positions does not compile.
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
    // The one provider behind both offline resume fields is stored once here. injectMembers reads
    // it twice, and each read is a separate get().
    this.mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider =
        mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider;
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
    // The constructor never calls get(), so building an injector creates no dependency. Every
    // value is first requested when injectMembers runs.
    this.entitlementControllerProvider = entitlementControllerProvider;
  }

  /**
   * Static factory implementing Dagger's MembersInjector. It takes the same 21 providers in the
   * same order as the constructor and passes them through unchanged.
   */
  public static MembersInjector<HomePresenter> create(
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<BusProvider> dataBusAndMBusProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<OfflineResumePositionController>
          mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<DownloadList> mDownloadListProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<Gson> mGsonProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<CastSender> mCastSenderProvider,
      Provider<AssetUtils> mAssetUtilsProvider,
      Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider,
      Provider<EntitlementController> entitlementControllerProvider) {
    // A new injector is built on each call and nothing is cached. Two create calls with the same
    // providers give two separate injectors that behave the same, because neither holds anything
    // but the providers.
    return new HomePresenter_MembersInjector(
        mApiManagerProvider, 
        mTranslationControllerProvider, 
        mAnalyticsAggregatorProvider, 
        mApplicationSharedDataProvider, 
        mLoginControllerProvider, 
        dataBusAndMBusProvider, 
        mConvivaControllerProvider, 
        mConnectivityUtilsProvider, 
        mNavigationFragmentManagerProvider, 
        mServerTimeControllerProvider, 
        mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider, 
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
        entitlementControllerProvider);
  }

  /**
   * Each line calls one provider's get() and passes the result straight to a static setter. This
   * method checks no value for null, so whatever a provider returns, null included, is what the
   * setter receives. Example: with an unscoped BusProvider binding, one injectMembers call gives
   * dataBus and mBusProvider two different objects. A second call on another presenter yields two
   * more.
   */
  @Override
  public void injectMembers(HomePresenter instance) {
    // Fields are assigned one after another in this order. If any get() throws, fields set before
    // it stay assigned and the later ones are left untouched.
    BasePresenter_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    // Base-class fields are written only through BasePresenter_MembersInjector's setters. This
    // class never touches them directly, so the setter decides how each one is assigned.
    BasePresenter_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    // First of two get() calls on dataBusAndMBusProvider. The second fills mBusProvider further
    // down.
    BasePresenter_MembersInjector.injectDataBus(instance, dataBusAndMBusProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(instance, mConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    // First of two get() calls on the offline resume provider. The second fills
    // mOfflineResumePositionController.
    BasePresenter_MembersInjector.injectOfflineResumePositionController(
        instance, mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMInHomeManager(instance, mInHomeManagerProvider.get());
    BasePresenter_MembersInjector.injectMDownloadList(instance, mDownloadListProvider.get());
    BasePresenter_MembersInjector.injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    BasePresenter_MembersInjector.injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    // The Gson instance is resolved from its provider like every other dependency. It is not built
    // inside this class.
    BasePresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BasePresenter_MembersInjector.injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    // Second get() on the same provider as dataBus. An unscoped binding may hand this field a
    // different instance.
    BasePresenter_MembersInjector.injectMBusProvider(instance, dataBusAndMBusProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(instance, mPlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, mCastSenderProvider.get());
    // Second get() on the offline resume provider. It may yield a different instance than the
    // earlier field received, unless the binding is scoped.
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(
        instance, mOfflineResumePositionControllerAndOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, mAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    // The presenter's own field comes last, after every base field.
    injectEntitlementController(instance, entitlementControllerProvider.get());
  }

  /**
   * This static setter is public and takes any EntitlementController, so code with a HomePresenter
   * can set the field without going through a provider. It assigns the value as given, null
   * included, and injectMembers uses it for the final assignment of each injection.
   */
  public static void injectEntitlementController(HomePresenter instance, EntitlementController entitlementController) {
    // A plain field write with no other effect. A value set earlier, by a previous injection or a
    // direct call, is overwritten.
    instance.entitlementController = entitlementController;
  }
}
