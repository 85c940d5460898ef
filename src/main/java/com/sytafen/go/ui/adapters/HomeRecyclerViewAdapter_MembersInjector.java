/*
 * Fills the eight @Inject fields of a HomeRecyclerViewAdapter from javax.inject Providers through
 * Dagger's MembersInjector interface. Besides the dependencies the home pager adapter receives, it
 * also supplies an ApiManager and an OfflineResumePositionController. The Providers are fixed by
 * the constructor or by create. Each injectMembers call fetches one value from every Provider and
 * assigns it through a static helper per field. Because the helpers write the adapter's fields
 * directly, those fields must be reachable from this package.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements MembersInjector for a single target type. A component passes it the instance, and it
 * fills that instance's fields and nothing else.
 */
public final class HomeRecyclerViewAdapter_MembersInjector
    implements MembersInjector<HomeRecyclerViewAdapter> {
  /**
   * Each Provider field is final and set once in the constructor, so every injection uses the same
   * sources.
   */
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<BusProvider> mBusProvider;

  /**
   * Parameters are stored as given, and their order must match create and the Provider fields. The
   * last one, mBusProvider, is a Provider of BusProvider, not a BusProvider itself.
   */
  public HomeRecyclerViewAdapter_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<BusProvider> mBusProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mBusProvider = mBusProvider;
  }

  /**
   * Static factory that forwards all eight Providers unchanged to the constructor.
   */
  public static MembersInjector<HomeRecyclerViewAdapter> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<BusProvider> mBusProvider) {
    return new HomeRecyclerViewAdapter_MembersInjector(
        mApplicationSharedDataProvider,
        mAppConfigControllerProvider,
        mTranslationControllerProvider,
        mApiManagerProvider,
        mNavigationFragmentManagerProvider,
        mOfflineResumePositionControllerProvider,
        mGuestModeControllerProvider,
        mBusProvider);
  }

  /**
   * Fetches and assigns the fields in a fixed order. If any Provider's get throws, the fields that
   * come after it stay unset on the instance.
   */
  @Override
  public void injectMembers(HomeRecyclerViewAdapter instance) {
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    // The REST ApiManager is injected here, beside the controllers the pager adapter also gets.
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    // The OfflineResumePositionController is injected here, beside the controllers the pager
    // adapter also gets.
    injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMBusProvider(instance, mBusProvider.get());
  }

  /**
   * Each static helper assigns one field directly, with no null check. Passing null leaves that
   * field null on the adapter.
   */
  public static void injectMApplicationSharedData(
      HomeRecyclerViewAdapter instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMAppConfigController(
      HomeRecyclerViewAdapter instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }

  public static void injectMTranslationController(
      HomeRecyclerViewAdapter instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  /**
   * Sets only mApiManager, so a test or component can supply that one dependency without the
   * others.
   */
  public static void injectMApiManager(
      HomeRecyclerViewAdapter instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMNavigationFragmentManager(
      HomeRecyclerViewAdapter instance,
      NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  /**
   * Sets only mOfflineResumePositionController and touches no other field.
   */
  public static void injectMOfflineResumePositionController(
      HomeRecyclerViewAdapter instance,
      OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  public static void injectMGuestModeController(
      HomeRecyclerViewAdapter instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  /**
   * Sets the adapter's mBusProvider field from the value already taken out of the Provider.
   */
  public static void injectMBusProvider(
      HomeRecyclerViewAdapter instance, BusProvider mBusProvider) {
    instance.mBusProvider = mBusProvider;
  }
}
