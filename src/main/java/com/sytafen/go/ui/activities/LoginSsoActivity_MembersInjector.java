/*
 * Fills the injectable fields of a LoginSsoActivity from twenty providers. The constructor, or the
 * static create factory, only stores the providers; nothing is obtained from them until
 * injectMembers runs, which calls get() once for each field it sets. The first fourteen values go
 * through BaseActivity_MembersInjector's static setters for the base-class fields. The rest go
 * through this class's own static setters, which assign package-visible fields of LoginSsoActivity
 * directly. Two providers are read twice per injection, so twenty-two values are requested in all.
 */
package com.sytafen.go.ui.activities;

import android.accounts.AccountManager;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.Endpoint;

@SuppressWarnings("WeakerAccess")
public final class LoginSsoActivity_MembersInjector implements MembersInjector<LoginSsoActivity> {
  /**
   * Each provider is held for the injector's lifetime and read on every injectMembers call.
   * Injecting several activities with one injector therefore fetches a value per call, and these
   * are shared only if the binding hands back the same instance.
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

  /**
   * Read twice per injection: once for the BaseActivity setter and once for this class's own
   * setter.
   */
  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<DownloadList> mDownloadListProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<DeepLinkController> mDeepLinkControllerProvider;

  /**
   * Like the ConvivaController provider, this one is read twice per injection, once for each
   * setter that takes its value.
   */
  private final Provider<IdlingResourcesContainer> mIdlingResourcesContainerProvider;

  private final Provider<Endpoint> mEndpointProvider;

  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<ApiGsonHelper> gsonHelperProvider;

  private final Provider<OfflineDataController> mOfflineDataControllerProvider;

  private final Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider;

  /**
   * Keeps the providers exactly as given, in the same order create passes them. No null check is
   * made, so a null provider fails only later, with a NullPointerException, when injectMembers
   * calls get() on it.
   */
  public LoginSsoActivity_MembersInjector(Provider<BusProvider> dataBusProvider,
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
      Provider<Endpoint> mEndpointProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ApiGsonHelper> gsonHelperProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider) {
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
    this.mEndpointProvider = mEndpointProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.gsonHelperProvider = gsonHelperProvider;
    this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
    this.mProgramsDownloadManagerProvider = mProgramsDownloadManagerProvider;
  }

  /**
   * Static factory that forwards its twenty providers unchanged to the constructor. It returns the
   * MembersInjector interface, so callers need not depend on this concrete type.
   */
  public static MembersInjector<LoginSsoActivity> create(Provider<BusProvider> dataBusProvider,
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
      Provider<Endpoint> mEndpointProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ApiGsonHelper> gsonHelperProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<ProgramsDownloadManager> mProgramsDownloadManagerProvider) {
    return new LoginSsoActivity_MembersInjector(dataBusProvider, mApiManagerProvider, mLoginControllerProvider, mInHomeManagerProvider, mApplicationSharedDataProvider, mMixpanelAPIProvider, mTranslationControllerProvider, mAnalyticsAggregatorProvider, mNavigationFragmentManagerProvider, mConvivaControllerProvider, mDownloadListProvider, mAppConfigControllerProvider, mDeepLinkControllerProvider, mIdlingResourcesContainerProvider, mEndpointProvider, mOfflineResumePositionControllerProvider, mAccountManagerProvider, gsonHelperProvider, mOfflineDataControllerProvider, mProgramsDownloadManagerProvider);
  }

  /**
   * Base-class fields are set first and this class's own fields after, so every BaseActivity field
   * is in place before the subclass setters run. Each get() happens here, at injection time, so a
   * dependency whose creation throws aborts injection part way and leaves the later fields unset.
   */
  @Override
  public void injectMembers(LoginSsoActivity instance) {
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
    // From here on, values go to fields that LoginSsoActivity itself exposes, through the static
    // setters below.
    injectMEndpoint(instance, mEndpointProvider.get());
    injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectGsonHelper(instance, gsonHelperProvider.get());
    injectMOfflineDataController(instance, mOfflineDataControllerProvider.get());
    injectMProgramsDownloadManager(instance, mProgramsDownloadManagerProvider.get());
    // The ConvivaController and IdlingResourcesContainer providers were already read for the
    // base-class setters above. get() is called again here, so the two writes receive the same
    // object only if the provider returns the same instance each time.
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMIdlingResourcesContainer(instance, mIdlingResourcesContainerProvider.get());
  }

  /**
   * Each static setter assigns one field with no checks and stores a null as is. Being public and
   * static, a setter can be reused by another injector, the way this class reuses
   * BaseActivity_MembersInjector's setters.
   */
  public static void injectMEndpoint(LoginSsoActivity instance, Endpoint mEndpoint) {
    instance.mEndpoint = mEndpoint;
  }

  public static void injectMOfflineResumePositionController(LoginSsoActivity instance,
      OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  /**
   * The AccountManager comes from the provider rather than being looked up by the activity, so the
   * activity uses whatever instance the graph binds.
   */
  public static void injectMAccountManager(LoginSsoActivity instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectGsonHelper(LoginSsoActivity instance, ApiGsonHelper gsonHelper) {
    instance.gsonHelper = gsonHelper;
  }

  public static void injectMOfflineDataController(LoginSsoActivity instance,
      OfflineDataController mOfflineDataController) {
    instance.mOfflineDataController = mOfflineDataController;
  }

  public static void injectMProgramsDownloadManager(LoginSsoActivity instance,
      ProgramsDownloadManager mProgramsDownloadManager) {
    instance.mProgramsDownloadManager = mProgramsDownloadManager;
  }

  /**
   * Writes through a LoginSsoActivity reference, so it resolves to the field visible on that type.
   * This is the last ConvivaController write that injectMembers makes.
   */
  public static void injectMConvivaController(LoginSsoActivity instance,
      ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  /**
   * Writes through a LoginSsoActivity reference and is the last write injectMembers makes, after
   * the base-class setter has already received its own IdlingResourcesContainer value.
   */
  public static void injectMIdlingResourcesContainer(LoginSsoActivity instance,
      IdlingResourcesContainer mIdlingResourcesContainer) {
    instance.mIdlingResourcesContainer = mIdlingResourcesContainer;
  }
}
