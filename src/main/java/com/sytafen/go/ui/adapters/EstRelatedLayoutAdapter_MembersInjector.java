/*
 * Fills the dependency fields of an EstRelatedLayoutAdapter from eight providers, following
 * Dagger's MembersInjector contract. The constructor or the static create factory captures the
 * providers. Each injectMembers call then pulls one value from every provider and hands it, with
 * the instance, to the matching static setter on HomeRecyclerViewAdapter_MembersInjector. The
 * field assignments therefore happen there rather than here. The providers are the only state and
 * are fixed once built.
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

public final class EstRelatedLayoutAdapter_MembersInjector implements MembersInjector<EstRelatedLayoutAdapter> {
  /**
   * One provider per dependency. Each is read again on every injectMembers call, so whether two
   * adapters receive the same object depends on how that provider is bound.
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
   * Only stores the providers and calls none of them. Nothing is resolved until injectMembers
   * runs, so building the injector touches no dependency.
   */
  public EstRelatedLayoutAdapter_MembersInjector(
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

  @Override
  public void injectMembers(EstRelatedLayoutAdapter instance) {
    // Each get() is called once per injection and its result goes straight to the shared setter.
    // Assignments run in this fixed order, application shared data first and the bus last, so a
    // provider that throws leaves the later fields unset.
    HomeRecyclerViewAdapter_MembersInjector.injectMApplicationSharedData(
        instance, mApplicationSharedDataProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMAppConfigController(
        instance, mAppConfigControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMTranslationController(
        instance, mTranslationControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMNavigationFragmentManager(
        instance, mNavigationFragmentManagerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMOfflineResumePositionController(
        instance, mOfflineResumePositionControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMGuestModeController(
        instance, mGuestModeControllerProvider.get());
    HomeRecyclerViewAdapter_MembersInjector.injectMBusProvider(instance, mBusProvider.get());
  }

  /**
   * Forwards the providers to the constructor in the same order. Their distinct generic types make
   * the compiler reject any two arguments passed in the wrong slots.
   */
  public static MembersInjector<EstRelatedLayoutAdapter> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<AppConfigController> mAppConfigControllerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<BusProvider> mBusProvider) {
    return new EstRelatedLayoutAdapter_MembersInjector(
        mApplicationSharedDataProvider,
        mAppConfigControllerProvider,
        mTranslationControllerProvider,
        mApiManagerProvider,
        mNavigationFragmentManagerProvider,
        mOfflineResumePositionControllerProvider,
        mGuestModeControllerProvider,
        mBusProvider);
  }
}
