/*
 * Dagger members injector for BaseDeepLinkAction. The ten providers it receives at construction
 * are kept as final fields. Each injectMembers call asks every provider for a value and passes it
 * to the matching static inject method, which assigns one field of the instance. The instance must
 * already be constructed, and its fields are only filled once injectMembers has run.
 */
package com.sytafen.go.controllers.deeplink;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Subclasses' injectors can call the static inject methods here to fill the inherited fields.
 */
public final class BaseDeepLinkAction_MembersInjector implements MembersInjector<BaseDeepLinkAction> {
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<BusProvider> mDataBusProvider;

  private final Provider<ConvivaController> mConvivaControllerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  /**
   * Arguments are stored as given and are not checked for null. A null provider would only fail
   * later, inside injectMembers.
   */
  public BaseDeepLinkAction_MembersInjector(Provider<ApiManager> mApiManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<BusProvider> mDataBusProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<LoginController> mLoginControllerProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<ServerTimeController> mServerTimeControllerProvider) {
    this.mApiManagerProvider = mApiManagerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mDataBusProvider = mDataBusProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
  }

  /**
   * Static factory with the same parameters and order as the constructor.
   */
  public static MembersInjector<BaseDeepLinkAction> create(Provider<ApiManager> mApiManagerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<BusProvider> mDataBusProvider, Provider<ConvivaController> mConvivaControllerProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<LoginController> mLoginControllerProvider, Provider<AppConfigController> mAppConfigControllerProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<ServerTimeController> mServerTimeControllerProvider) {
      return new BaseDeepLinkAction_MembersInjector(mApiManagerProvider, mTranslationControllerProvider, mDataBusProvider, mConvivaControllerProvider, mApplicationSharedDataProvider, mNavigationFragmentManagerProvider, mLoginControllerProvider, mAppConfigControllerProvider, mGuestModeControllerProvider, mServerTimeControllerProvider);
  }

  /**
   * Every call asks each provider for a fresh value, so a second injection can replace earlier
   * field values with whatever the providers return then. The fields are assigned in this fixed
   * order. If a provider's get throws, the fields after it are left unset.
   */
  @Override
  public void injectMembers(BaseDeepLinkAction instance) {
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMDataBus(instance, mDataBusProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMServerTimeController(instance, mServerTimeControllerProvider.get());
  }

  /**
   * Each inject method writes straight to a field of the instance, so those fields cannot be
   * private to BaseDeepLinkAction.
   */
  public static void injectMApiManager(BaseDeepLinkAction instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMTranslationController(BaseDeepLinkAction instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  /**
   * The parameter and field are called mDataBus, while the provider that supplies them is
   * mDataBusProvider.
   */
  public static void injectMDataBus(BaseDeepLinkAction instance, BusProvider mDataBus) {
    instance.mDataBus = mDataBus;
  }

  public static void injectMConvivaController(BaseDeepLinkAction instance, ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }

  /**
   * Given the same value type as the injectMApplicationSharedData helper on
   * AdSystemWrapper_MembersInjector, but this one writes to a BaseDeepLinkAction.
   */
  public static void injectMApplicationSharedData(BaseDeepLinkAction instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMNavigationFragmentManager(BaseDeepLinkAction instance, NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMLoginController(BaseDeepLinkAction instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMAppConfigController(BaseDeepLinkAction instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMGuestModeController(BaseDeepLinkAction instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  /**
   * Last field in the injection order.
   */
  public static void injectMServerTimeController(BaseDeepLinkAction instance, ServerTimeController mServerTimeController) {
    instance.mServerTimeController = mServerTimeController;
  }
}
