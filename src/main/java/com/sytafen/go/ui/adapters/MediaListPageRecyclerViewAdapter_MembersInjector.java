/*
 * Fills the seven injectable fields of a MediaListPageRecyclerViewAdapter from Dagger providers.
 * The constructor and the static create factory store one Provider per field. injectMembers then
 * calls get() on each provider and passes the value to the matching static inject method, which
 * assigns the field directly. Since the fields are written as instance.mX from this package, they
 * cannot be private in the adapter.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaListPageRecyclerViewAdapter_MembersInjector implements MembersInjector<MediaListPageRecyclerViewAdapter> {
  /**
   * Providers are kept instead of resolved values, so each injectMembers call obtains values at
   * that moment. Whether get() gives a shared or a fresh object depends on the provider's binding.
   */
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  /**
   * Despite its name, this is a Provider of BusProvider, not the bus itself. get() yields the
   * BusProvider that is assigned to the adapter's own mBusProvider field.
   */
  private final Provider<BusProvider> mBusProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Only stores the providers and calls no get(), so no dependency is resolved until injectMembers
   * runs.
   */
  public MediaListPageRecyclerViewAdapter_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<BusProvider> mBusProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
    this.mBusProvider = mBusProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  /**
   * Static factory that is equivalent to the constructor. It takes the providers in the same order
   * and returns the injector under the MembersInjector interface.
   */
  public static MembersInjector<MediaListPageRecyclerViewAdapter> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<BusProvider> mBusProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    return new MediaListPageRecyclerViewAdapter_MembersInjector(mApplicationSharedDataProvider, mTranslationControllerProvider, mNavigationFragmentManagerProvider, mOfflineResumePositionControllerProvider, mBusProvider, mGuestModeControllerProvider, mAppConfigControllerProvider);
  }

  /**
   * Resolves every provider once per call and assigns the results in field declaration order. The
   * inject methods do no null checks, so whatever a provider returns is stored as is. Calling this
   * again on the same adapter overwrites all seven fields.
   */
  @Override
  public void injectMembers(MediaListPageRecyclerViewAdapter instance) {
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    injectMBusProvider(instance, mBusProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * Each static inject method is a bare field assignment that replaces any earlier value. This
   * lets a single dependency be set on an adapter without touching the other six.
   */
  public static void injectMApplicationSharedData(MediaListPageRecyclerViewAdapter instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(MediaListPageRecyclerViewAdapter instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMNavigationFragmentManager(MediaListPageRecyclerViewAdapter instance,
      NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMOfflineResumePositionController(MediaListPageRecyclerViewAdapter instance,
      OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  public static void injectMBusProvider(MediaListPageRecyclerViewAdapter instance,
      BusProvider mBusProvider) {
    instance.mBusProvider = mBusProvider;
  }

  public static void injectMGuestModeController(MediaListPageRecyclerViewAdapter instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  public static void injectMAppConfigController(MediaListPageRecyclerViewAdapter instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
