/*
 * Fills a LoginActivity's injected fields from a fixed set of Dagger Providers. Fourteen
 * base-activity members are set through BaseActivity_MembersInjector's static methods, and four
 * LoginActivity fields are set through this class's own static injectors. The constructor and
 * create only store the providers; no dependency is fetched until injectMembers calls get() on
 * each provider. The static injectors write package-visible fields directly, which is why
 * LoginActivity's injected fields are not private and why this class sits in the same package.
 */
package com.sytafen.go.ui.activities;

import android.accounts.AccountManager;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.base.BaseActivity_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * One final provider for each injected member, declared in the order injectMembers uses them.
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
  /**
   * The last four providers feed fields declared on LoginActivity itself; the ones above feed
   * base-activity members.
   */
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<ApiGsonHelper> gsonHelperProvider;
  private final Provider<OfflineDataController> mOfflineDataControllerProvider;
  private final Provider<Endpoint> mEndpointProvider;

  /**
   * Each parameter has a distinct type, so passing the arguments in the wrong order fails to
   * compile rather than wiring the wrong dependency.
   */
  public LoginActivity_MembersInjector(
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
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ApiGsonHelper> gsonHelperProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<Endpoint> mEndpointProvider) {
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
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.gsonHelperProvider = gsonHelperProvider;
    this.mOfflineDataControllerProvider = mOfflineDataControllerProvider;
    this.mEndpointProvider = mEndpointProvider;
  }

  /**
   * Static factory that takes the same providers in the same order as the constructor and returns
   * the injector behind the MembersInjector interface.
   */
  public static MembersInjector<LoginActivity> create(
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
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ApiGsonHelper> gsonHelperProvider,
      Provider<OfflineDataController> mOfflineDataControllerProvider,
      Provider<Endpoint> mEndpointProvider) {
      return new LoginActivity_MembersInjector(
          dataBusProvider,
          mApiManagerProvider,
          mLoginControllerProvider,
          mInHomeManagerProvider,
          mApplicationSharedDataProvider,
          mMixpanelAPIProvider,
          mTranslationControllerProvider,
          mAnalyticsAggregatorProvider,
          mNavigationFragmentManagerProvider,
          mConvivaControllerProvider,
          mDownloadListProvider,
          mAppConfigControllerProvider,
          mDeepLinkControllerProvider,
          mIdlingResourcesContainerProvider,
          mAccountManagerProvider,
          gsonHelperProvider,
          mOfflineDataControllerProvider,
          mEndpointProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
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
    // Sets an AccountManager on the activity; it does not pass through
    // BaseActivity_MembersInjector.
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectGsonHelper(instance, gsonHelperProvider.get());
    injectMOfflineDataController(instance, mOfflineDataControllerProvider.get());
    injectMEndpoint(instance, mEndpointProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null from the provider leaves the field
   * null.
   */
  public static void injectMAccountManager(LoginActivity instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  /**
   * Sets the ApiGsonHelper used by the activity.
   */
  public static void injectGsonHelper(LoginActivity instance, ApiGsonHelper gsonHelper) {
    instance.gsonHelper = gsonHelper;
  }

  /**
   * Sets the OfflineDataController held by the activity.
   */
  public static void injectMOfflineDataController(LoginActivity instance, OfflineDataController mOfflineDataController) {
    instance.mOfflineDataController = mOfflineDataController;
  }

  /**
   * Supplies the Endpoint that the spinner listener casts to ApiNewEndpoint when it changes the
   * domain.
   */
  public static void injectMEndpoint(LoginActivity instance, Endpoint mEndpoint) {
    instance.mEndpoint = mEndpoint;
  }
}
