/*
 * Fills the six @Inject fields of a HomePageAdapter from javax.inject Providers through Dagger's
 * MembersInjector interface. The Providers are given once, to the constructor or to create. On
 * each injectMembers call, each Provider's get is called once and the result is assigned through a
 * static helper, in the order the fields are declared. The helpers write the adapter's
 * package-private fields directly, so this class must stay in the adapter's package.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only Providers, not the values they supply, so each injection asks for the current values
 * again.
 */
public final class HomePageAdapter_MembersInjector implements MembersInjector<HomePageAdapter> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<BusProvider> mBusProvider;

  public HomePageAdapter_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<BusProvider> mBusProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mBusProvider = mBusProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It returns the result typed
   * as the MembersInjector interface.
   */
  public static MembersInjector<HomePageAdapter> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<BusProvider> mBusProvider) {
    return new HomePageAdapter_MembersInjector(
        mApplicationSharedDataProvider,
        mAppConfigControllerProvider,
        mTranslationControllerProvider,
        mNavigationFragmentManagerProvider,
        mGuestModeControllerProvider,
        mBusProvider);
  }

  /**
   * Each call performs six Provider lookups. Whether two injected adapters share the same
   * controller instance depends on how each Provider is bound, not on this class.
   */
  @Override
  public void injectMembers(HomePageAdapter instance) {
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMBusProvider(instance, mBusProvider.get());
  }

  /**
   * The static helpers each set one field without a Provider, so a single dependency can be
   * assigned on its own.
   */
  public static void injectMApplicationSharedData(
      HomePageAdapter instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMAppConfigController(
      HomePageAdapter instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMTranslationController(
      HomePageAdapter instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMNavigationFragmentManager(
      HomePageAdapter instance,
      NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMGuestModeController(
      HomePageAdapter instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  public static void injectMBusProvider(
      HomePageAdapter instance, BusProvider mBusProvider) {
    instance.mBusProvider = mBusProvider;
  }
}
