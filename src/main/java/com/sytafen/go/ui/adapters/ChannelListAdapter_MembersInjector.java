/*
 * Fills the seven dependency fields of a ChannelListAdapter through Dagger's MembersInjector
 * contract. The constructor, or the static create factory, stores one Provider per field. Each
 * call to injectMembers then takes a value from every provider and passes it to a static setter
 * that writes the matching adapter field directly. The adapter must already exist, since this
 * class only sets fields and never builds one. The public static setters also let other code set a
 * single field without the full injector.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The class keeps providers rather than values, so each injectMembers call asks them again. It
 * holds no reference to any adapter it has filled.
 */
public final class ChannelListAdapter_MembersInjector implements MembersInjector<ChannelListAdapter> {
  private final Provider<LoginController> loginControllerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<BusProvider> mBusProvider;

  /**
   * The providers are stored without checks. A null provider only fails later, with a
   * NullPointerException when injectMembers calls get on it.
   */
  public ChannelListAdapter_MembersInjector(
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<BusProvider> mBusProvider) {
    this.loginControllerProvider = loginControllerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mBusProvider = mBusProvider;
  }

  /**
   * This does the same as the constructor. All seven parameters have different Provider types, so
   * arguments passed in the wrong order fail to compile rather than crossing fields.
   */
  public static MembersInjector<ChannelListAdapter> create(
      Provider<LoginController> loginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<BusProvider> mBusProvider) {
    return new ChannelListAdapter_MembersInjector(loginControllerProvider, mApplicationSharedDataProvider, mAppConfigControllerProvider, mTranslationControllerProvider, mGuestModeControllerProvider, mNavigationFragmentManagerProvider, mBusProvider);
  }

  /**
   * Fields are set in declaration order, and each get runs just before its setter. If one get
   * throws, the fields before it are already set on the instance and those after it stay unset.
   * Injecting two adapters calls get on every provider twice.
   */
  @Override
  public void injectMembers(ChannelListAdapter instance) {
    injectLoginController(instance, loginControllerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMBusProvider(instance, mBusProvider.get());
  }

  /**
   * Each setter assigns the field directly with no null check, so a null value is stored as is.
   * The adapter field must be visible from this package for the assignment to compile.
   */
  public static void injectLoginController(ChannelListAdapter instance,
      LoginController loginController) {
    instance.loginController = loginController;
  }

  public static void injectMApplicationSharedData(ChannelListAdapter instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMAppConfigController(ChannelListAdapter instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMTranslationController(ChannelListAdapter instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMGuestModeController(ChannelListAdapter instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  public static void injectMNavigationFragmentManager(ChannelListAdapter instance,
      NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  /**
   * The injector's field named mBusProvider holds a Provider of BusProvider, while the adapter
   * field of the same name receives the BusProvider value itself.
   */
  public static void injectMBusProvider(ChannelListAdapter instance, BusProvider mBusProvider) {
    instance.mBusProvider = mBusProvider;
  }
}
