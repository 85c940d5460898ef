/*
 * Fills the injected fields of a BaseDialogFragment for Dagger. An instance holds one Provider per
 * field, set through create or the constructor with the same twelve arguments in the same order.
 * injectMembers asks each provider for a value and hands it to a static setter that writes the
 * matching field directly.
 */
package com.sytafen.go.ui.dialogs.base;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the protected fields directly, which works because it sits in the same package as
 * BaseDialogFragment; moving either class breaks that access.
 */
public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  /**
   * Providers rather than values are kept, so each injectMembers call fetches from them again;
   * whether that yields the same object each time depends on the provider.
   */
  private final Provider<BusProvider> dataBusProvider;

  private final Provider<InHomeManager> mInHomeManagerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<DeepLinkController> mDeepLinkControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  /**
   * Each parameter has its own Provider type, so passing them in the wrong order fails to compile.
   */
  public BaseDialogFragment_MembersInjector(
      Provider<BusProvider> dataBusProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<DeepLinkController> mDeepLinkControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    // Stores each provider unchanged; none is called until injectMembers.
    this.dataBusProvider = dataBusProvider;
    this.mInHomeManagerProvider = mInHomeManagerProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mDeepLinkControllerProvider = mDeepLinkControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * Static factory returning the injector behind the MembersInjector interface; it adds nothing
   * beyond the constructor.
   */
  public static MembersInjector<BaseDialogFragment> create(
      Provider<BusProvider> dataBusProvider,
      Provider<InHomeManager> mInHomeManagerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<ConvivaController> mConvivaControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<DeepLinkController> mDeepLinkControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new BaseDialogFragment_MembersInjector(dataBusProvider, mInHomeManagerProvider, mLoginControllerProvider, mApplicationSharedDataProvider, mTranslationControllerProvider, mApiManagerProvider, mConvivaControllerProvider, mNavigationFragmentManagerProvider, mAnalyticsAggregatorProvider, mAppConfigControllerProvider, mDeepLinkControllerProvider, mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    // Each get() is called once per injected instance, in the order the fields are declared; an
    // exception from any provider leaves the later fields unset.
    injectDataBus(instance, dataBusProvider.get());
    injectMInHomeManager(instance, mInHomeManagerProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMDeepLinkController(instance, mDeepLinkControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  /**
   * Public and static so a caller can set one field without building an injector.
   */
  public static void injectDataBus(BaseDialogFragment instance, BusProvider dataBus) {
    // Assigns without a null check; a null value is stored as it is.
    instance.dataBus = dataBus;
  }

  /**
   * The manager set here is what onResume and onPause of the dialog base register with.
   */
  public static void injectMInHomeManager(BaseDialogFragment instance, InHomeManager mInHomeManager) {
    instance.mInHomeManager = mInHomeManager;
  }

  public static void injectMLoginController(BaseDialogFragment instance,
      LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMApplicationSharedData(BaseDialogFragment instance,
      ApplicationSharedData mApplicationSharedData) {
    // Must be set before onAttach reads the in-home status from it.
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(BaseDialogFragment instance,
      TranslationController mTranslationController) {
    // The controller set here is what SettingsInfoPageDialog uses to look up its title.
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMApiManager(BaseDialogFragment instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMConvivaController(BaseDialogFragment instance,
      ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  public static void injectMNavigationFragmentManager(BaseDialogFragment instance,
      NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMAnalyticsAggregator(BaseDialogFragment instance,
      AnalyticsAggregator mAnalyticsAggregator) {
    instance.mAnalyticsAggregator = mAnalyticsAggregator;
  }

  public static void injectMAppConfigController(BaseDialogFragment instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMDeepLinkController(BaseDialogFragment instance,
      DeepLinkController mDeepLinkController) {
    instance.mDeepLinkController = mDeepLinkController;
  }

  public static void injectMGuestModeController(BaseDialogFragment instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
