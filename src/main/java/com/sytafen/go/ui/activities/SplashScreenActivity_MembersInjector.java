/*
 * Fills the dependency fields of a SplashScreenActivity from twenty javax.inject Providers, as a
 * Dagger MembersInjector. The providers are captured once, through create or the constructor, and
 * are not read until injectMembers runs. That method first hands fourteen values to
 * BaseActivity_MembersInjector for the base-class fields, then writes eleven fields on the
 * activity directly. Five dependencies take part in both steps: ApiManager, ConvivaController,
 * AnalyticsAggregator, IdlingResourcesContainer and TranslationController. The public static
 * inject methods each set one activity field, for callers that already hold the value.
 */
package com.sytafen.go.ui.activities;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.UserTypeController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  /**
   * All twenty fields are final and set only in the constructor, and none is read before
   * injectMembers, so one injector can fill any number of SplashScreenActivity instances; each
   * call asks its providers again.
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

  private final Provider<SplashLock> mSplashLockProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  private final Provider<OfflineDataController> mOfflineDataControllerProvider;

  private final Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider;

  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  private final Provider<UserTypeController> mUserTypeControllerProvider;

  /**
   * Stores the providers without calling get on any of them, so building the injector never forces
   * a dependency to be created; a null Provider is accepted here and only fails with a
   * NullPointerException when injectMembers calls get on it.
   */
  public SplashScreenActivity_MembersInjector(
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
      Provider<SplashLock> mSplashLockProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<UserTypeController> mUserTypeControllerProvider) {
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
    this.mSplashLockProvider = mSplashLockProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
    this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
    this.mPlaybackAnalyticsContainerProvider = mPlaybackAnalyticsContainerProvider;
    this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
    this.mUserTypeControllerProvider = mUserTypeControllerProvider;
  }

  /**
   * Static factory that forwards its arguments, in the same order, to the constructor; since every
   * parameter is a Provider of a different type, putting two in the wrong position fails to
   * compile rather than wiring the wrong dependency.
   */
  public static MembersInjector<SplashScreenActivity> create(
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
      Provider<SplashLock> mSplashLockProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<PlaybackAnalyticsContainer> mPlaybackAnalyticsContainerProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider,
      Provider<UserTypeController> mUserTypeControllerProvider) {
    return new SplashScreenActivity_MembersInjector(dataBusProvider, mApiManagerProvider,
        mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider,
        mMixpanelAPIProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider,
        mNavigationFragmentManagerProvider, mConvivaControllerProvider, mDownloadListProvider,
        mAppConfigControllerProvider, mDeepLinkControllerProvider,
        mIdlingResourcesContainerProvider, mSplashLockProvider, mServerTimeControllerProvider,
        mOfflineDataControllerProvider, mPlaybackAnalyticsContainerProvider,
        mProgramsDownloadManagerProvider, mUserTypeControllerProvider);
  }

  /**
   * Order matters: the base-class fields are filled before the activity's own. Each get call is
   * separate, so a provider without a scope may give the base class and the activity two different
   * instances of the same type for the five dependencies that are fetched twice.
   */
  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // Delegates the fourteen base-class dependencies to the base injector's static methods,
    // keeping that wiring in one place; SupportAccountAuthenticatorActivity_MembersInjector calls
    // the same methods in the same order.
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
    BaseActivity_MembersInjector.injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
    // Direct field writes from this same package, so these SplashScreenActivity fields must stay
    // at least package-private, or this line stops compiling. mApiManagerProvider is read a second
    // time here, after the base injector already received a value from it.
    instance.mApiManager = mApiManagerProvider.get();
    // mSplashLock, mServerTimeController, mOfflineDataController, mPlaybackAnalyticsContainer,
    // mProgramsDownloadManager and mUserTypeController come only from these direct writes; the
    // base injector never receives them.
    instance.mSplashLock = mSplashLockProvider.get();
    instance.mConvivaController = mConvivaControllerProvider.get();
    instance.mServerTimeController = mServerTimeControllerProvider.get();
    instance.mOfflineDataController = mOfflineDataControllerProvider.get();
    instance.mPlaybackAnalyticsContainer = mPlaybackAnalyticsContainerProvider.get();
    // Like mApiManager and mConvivaController, the analytics aggregator here and the
    // idling-resources container and translation controller below are fetched a second time; no
    // null check is made, so a provider returning null leaves the field null.
    instance.mAnalyticsAggregator = mAnalyticsAggregatorProvider.get();
    instance.mProgramsDownloadManager = mProgramsDownloadManagerProvider.get();
    instance.mIdlingResourcesContainer = mIdlingResourcesContainerProvider.get();
    instance.mTranslationController = mTranslationControllerProvider.get();
    instance.mUserTypeController = mUserTypeControllerProvider.get();
  }

  /**
   * Sets only the activity's mApiManager, without a Provider and without touching the base-class
   * fields. injectMembers does not call this or the other static setters below but writes the same
   * fields inline, so renaming or retyping a field means changing both places.
   */
  public static void injectMApiManager(SplashScreenActivity instance,
      ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  /**
   * mSplashLock has no base-class counterpart, so in this class only this setter or injectMembers
   * fills it.
   */
  public static void injectMSplashLock(SplashScreenActivity instance,
      SplashLock mSplashLock) {
    instance.mSplashLock = mSplashLock;
  }

  public static void injectMConvivaController(SplashScreenActivity instance,
      ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  public static void injectMServerTimeController(SplashScreenActivity instance,
      ServerTimeController mServerTimeController) {
    instance.mServerTimeController = mServerTimeController;
  }

  public static void injectMOfflineDataController(SplashScreenActivity instance,
      OfflineDataController mOfflineDataController) {
    instance.mOfflineDataController = mOfflineDataController;
  }

  public static void injectMPlaybackAnalyticsContainer(SplashScreenActivity instance,
      PlaybackAnalyticsContainer mPlaybackAnalyticsContainer) {
    instance.mPlaybackAnalyticsContainer = mPlaybackAnalyticsContainer;
  }

  /**
   * Writes only the activity's mAnalyticsAggregator; to set the base-class one as well,
   * BaseActivity_MembersInjector.injectMAnalyticsAggregator must be called separately, as
   * injectMembers does.
   */
  public static void injectMAnalyticsAggregator(SplashScreenActivity instance,
      AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  public static void injectMProgramsDownloadManager(SplashScreenActivity instance,
      ProgramsDownloadManager mProgramsDownloadManager) {
    instance.mProgramsDownloadManager = mProgramsDownloadManager;
  }

  public static void injectMIdlingResourcesContainer(SplashScreenActivity instance,
      IdlingResourcesContainer mIdlingResourcesContainer) {
    instance.mIdlingResourcesContainer = mIdlingResourcesContainer;
  }

  public static void injectMTranslationController(SplashScreenActivity instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  /**
   * Last of the eleven single-field setters, one for each field injectMembers writes directly. A
   * new activity field needs a matching provider field, constructor and create parameter, and a
   * write in injectMembers, plus usually a setter here.
   */
  public static void injectMUserTypeController(SplashScreenActivity instance,
      UserTypeController mUserTypeController) {
    instance.mUserTypeController = mUserTypeController;
  }
}
