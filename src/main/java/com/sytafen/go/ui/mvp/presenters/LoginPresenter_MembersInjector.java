/*
 * Fills the dependency fields of a LoginPresenter through Dagger's MembersInjector contract. The
 * injector is built from one Provider per dependency, through create or the constructor, and only
 * stores them; nothing is fetched until injectMembers runs. Each injectMembers call asks the
 * Providers for values and hands each value to a setter. The fields LoginPresenter inherits are
 * set first through BasePresenter_MembersInjector, then the presenter's own fields through the
 * static setters at the bottom of this class. Those setters are public and static, so other code
 * can set a single field without a full injection.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.accounts.AccountManager;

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
import com.sytafen.go.controllers.UserTypeController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiGsonHelper;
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
 * The only state is the 26 Providers, so one injector can serve any number of LoginPresenter
 * instances. Each call asks the Providers again, so whether two presenters share an instance
 * depends on how each Provider is scoped.
 */
public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  /**
   * The first 21 Providers, down to mIdlingResourcesContainerProvider, feed the base-class
   * setters. The last five feed LoginPresenter's own setters, and two of the earlier ones, offline
   * resume position and idling resources, also feed own setters.
   */
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  /**
   * Read twice per injection, by injectDataBus and by injectMBusProvider. These are two separate
   * get() calls, so both fields hold the same object only if this Provider returns one.
   */
  private final Provider<BusProvider> mBusProviderProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ConnectivityUtils> mConnectivityUtilsProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  /**
   * Read three times per injection: by two base setters and by this class's
   * injectMOfflineResumePositionController.
   */
  private final Provider<OfflineResumePositionController>
      mOfflineResumePositionControllerProvider;

  private final Provider<InHomeManager> mInHomeManagerProvider;

  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  private final Provider<CastSender> mCastSenderProvider;

  private final Provider<AssetUtils> mAssetUtilsProvider;

  /**
   * Read twice per injection, once for the base setter and once for this class's setter.
   */
  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  private final Provider<OfflineDataController> mOfflineDataControllerProvider;

  private final Provider<ApiGsonHelper> gsonHelperProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<UserTypeController> mUserTypeControllerProvider;

  private final Provider<DeepLinkController> mDeepLinkControllerProvider;

  /**
   * Only copies references and calls no Provider, so a dependency need not be ready until the
   * first injectMembers. The parameters all have distinct generic types, so passing them in the
   * wrong order fails to compile rather than wiring the wrong dependency.
   */
  public LoginPresenter_MembersInjector(
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<BusProvider> mBusProviderProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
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
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<ApiGsonHelper> gsonHelperProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<UserTypeController> mUserTypeControllerProvider,
      Provider<DeepLinkController> mDeepLinkControllerProvider) {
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
    this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
    this.gsonHelperProvider = gsonHelperProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mUserTypeControllerProvider = mUserTypeControllerProvider;
    this.mDeepLinkControllerProvider = mDeepLinkControllerProvider;
  }

  /**
   * Static factory taking the same 26 Providers in the same order. It adds no checks and returns
   * the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<LoginPresenter> create(
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<BusProvider> mBusProviderProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<ConnectivityUtils> mConnectivityUtilsProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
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
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<ApiGsonHelper> gsonHelperProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<UserTypeController> mUserTypeControllerProvider,
      Provider<DeepLinkController> mDeepLinkControllerProvider) {
    return new LoginPresenter_MembersInjector(
        mApiManagerProvider,
        mTranslationControllerProvider,
        mAnalyticsAggregatorProvider,
        mApplicationSharedDataProvider,
        mLoginControllerProvider,
        mBusProviderProvider,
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
        mOfflineDataControllerProvider,
        gsonHelperProvider,
        mAccountManagerProvider,
        mUserTypeControllerProvider,
        mDeepLinkControllerProvider);
  }

  /**
   * Each get() result goes straight into one setter and nothing is cached between lines, so a
   * Provider used on several lines is asked once per line.
   */
  @Override
  public void injectMembers(LoginPresenter instance) {
    // Base-class fields come first, through BasePresenter_MembersInjector's static setters,
    // because they are declared on the base presenter rather than here.
    BasePresenter_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    BasePresenter_MembersInjector.injectMTranslationController(
        instance, mTranslationControllerProvider.get());
    BasePresenter_MembersInjector.injectMAnalyticsAggregator(
        instance, mAnalyticsAggregatorProvider.get());
    BasePresenter_MembersInjector.injectMApplicationSharedData(
        instance, mApplicationSharedDataProvider.get());
    BasePresenter_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
    // The BusProvider value goes to the field behind injectDataBus here; a second get() further
    // down feeds injectMBusProvider.
    BasePresenter_MembersInjector.injectDataBus(instance, mBusProviderProvider.get());
    BasePresenter_MembersInjector.injectMConvivaController(
        instance, mConvivaControllerProvider.get());
    BasePresenter_MembersInjector.injectMConnectivityUtils(
        instance, mConnectivityUtilsProvider.get());
    BasePresenter_MembersInjector.injectMNavigationFragmentManager(
        instance, mNavigationFragmentManagerProvider.get());
    BasePresenter_MembersInjector.injectMServerTimeController(
        instance, mServerTimeControllerProvider.get());
    // First of three reads of the offline resume position Provider, each going to a different
    // setter.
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
    // Second get() on the BusProvider Provider.
    BasePresenter_MembersInjector.injectMBusProvider(instance, mBusProviderProvider.get());
    BasePresenter_MembersInjector.injectMPlaybackAnalyticsContainer(
        instance, mPlaybackAnalyticsContainerProvider.get());
    BasePresenter_MembersInjector.injectMCastSender(instance, mCastSenderProvider.get());
    // Second offline resume position read; the third goes to this class's own setter below.
    BasePresenter_MembersInjector.injectMOfflineResumePositionController(
        instance, mOfflineResumePositionControllerProvider.get());
    BasePresenter_MembersInjector.injectMAssetUtils(instance, mAssetUtilsProvider.get());
    BasePresenter_MembersInjector.injectMIdlingResourcesContainer(
        instance, mIdlingResourcesContainerProvider.get());
    // From here on, the setters write fields of LoginPresenter directly, after all base-class
    // setters have run.
    injectMOfflineDataController(instance, mOfflineDataControllerProvider.get());
    // Third read of the offline resume position Provider, this time for LoginPresenter's own
    // setter.
    injectMOfflineResumePositionController(
        instance, mOfflineResumePositionControllerProvider.get());
    injectGsonHelper(instance, gsonHelperProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    // Second read of the idling resources Provider, for this class's setter after the base one.
    injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    injectMUserTypeController(instance, mUserTypeControllerProvider.get());
    injectMDeepLinkController(instance, mDeepLinkControllerProvider.get());
  }

  /**
   * Plain field assignment with no null check: a null value is stored as given. A null instance
   * throws NullPointerException. The field must be visible from this package for the write to
   * compile.
   */
  public static void injectMOfflineDataController(
      LoginPresenter instance, OfflineDataController mOfflineDataController) {
    instance.mOfflineDataController = mOfflineDataController;
  }

  /**
   * Receives a value from the same Provider that two base setters also read during injectMembers.
   */
  public static void injectMOfflineResumePositionController(
      LoginPresenter instance, OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  /**
   * Stores the ApiGsonHelper, which comes from a different Provider than the Gson the base setter
   * injectMGson receives.
   */
  public static void injectGsonHelper(LoginPresenter instance, ApiGsonHelper gsonHelper) {
    instance.gsonHelper = gsonHelper;
  }

  /**
   * Stores the platform AccountManager exactly as the Provider returned it.
   */
  public static void injectMAccountManager(LoginPresenter instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  /**
   * Same Provider as the base setter injectMIdlingResourcesContainer, fetched again by a separate
   * get().
   */
  public static void injectMIdlingResourcesContainer(
      LoginPresenter instance, IdlingResourcesContainer mIdlingResourcesContainer) {
    instance.mIdlingResourcesContainer = mIdlingResourcesContainer;
  }

  /**
   * Assigns the controller as given; it is the last-but-one setter injectMembers calls.
   */
  public static void injectMUserTypeController(
      LoginPresenter instance, UserTypeController mUserTypeController) {
    instance.mUserTypeController = mUserTypeController;
  }

  /**
   * Last setter called by injectMembers, so it runs after every other field is filled.
   */
  public static void injectMDeepLinkController(
      LoginPresenter instance, DeepLinkController mDeepLinkController) {
    instance.mDeepLinkController = mDeepLinkController;
  }
}
