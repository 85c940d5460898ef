/*
 * Dagger members injector that fills the @Inject fields of an EpgSearchAdapter. It keeps one
 * Provider per dependency. On injectMembers it asks each Provider for a value, hands the search
 * manager and shared data to the base-class injector, and sets the four adapter fields itself.
 * Each static inject method assigns one field and can be called on its own.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.adapters.base.BaseEpgSearchAdapter_MembersInjector;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpgSearchAdapter_MembersInjector implements MembersInjector<EpgSearchAdapter> {
  /**
   * Providers are stored instead of values, so get() runs on every injectMembers call. Each
   * adapter receives whatever the provider returns at that moment, which may be a new or a shared
   * instance depending on the binding's scope.
   */
  private final Provider<EPGSearchManager> mEPGSearchManagerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  public EpgSearchAdapter_MembersInjector(Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.mEPGSearchManagerProvider = mEPGSearchManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, with the providers in the
   * same order.
   */
  public static MembersInjector<EpgSearchAdapter> create(
      Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new EpgSearchAdapter_MembersInjector(
        mEPGSearchManagerProvider,
        mApplicationSharedDataProvider,
        mApiManagerProvider,
        mTranslationControllerProvider,
        mNavigationFragmentManagerProvider,
        mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(EpgSearchAdapter instance) {
    // The fields declared by the base class are set first, then this class's own fields.
    BaseEpgSearchAdapter_MembersInjector.injectMEPGSearchManager(
        instance, mEPGSearchManagerProvider.get());
    BaseEpgSearchAdapter_MembersInjector.injectMApplicationSharedData(
        instance, mApplicationSharedDataProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  public static void injectMApiManager(EpgSearchAdapter instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMTranslationController(
      EpgSearchAdapter instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMNavigationFragmentManager(
      EpgSearchAdapter instance, NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  public static void injectMGuestModeController(
      EpgSearchAdapter instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
