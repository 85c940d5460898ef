/*
 * Fills the seven injected fields of an OpenFilterListAction, one Provider per field. The action's
 * constructor triggers this through the application component, so the fields are set before
 * prepare or perform can use them. injectMembers asks every provider for a value on each call and
 * hands it to a static helper that assigns the matching package-private field. The helpers can
 * also set a single field directly with a ready value, without a Provider.
 */
package com.sytafen.go.cms.actions;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenFilterListAction_MembersInjector implements MembersInjector<OpenFilterListAction> {
  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;
  private final Provider<ApiManager> mApiManagerProvider;
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;
  private final Provider<TranslationController> mTranslationControllerProvider;
  /**
   * Unlike its siblings this name drops the Provider suffix; it still holds a Provider of
   * BusProvider, matching the target field's name.
   */
  private final Provider<BusProvider> mBusProvider;
  private final Provider<GuestModeController> mGuestModeControllerProvider;
  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Stores providers only; no value is fetched until injectMembers runs, so construction creates
   * no dependency.
   */
  public OpenFilterListAction_MembersInjector(Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<ApiManager> mApiManagerProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<BusProvider> mBusProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<AppConfigController> mAppConfigControllerProvider) {
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mBusProvider = mBusProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same providers in the same order.
   */
  public static MembersInjector<OpenFilterListAction> create(Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider, Provider<ApiManager> mApiManagerProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<BusProvider> mBusProvider, Provider<GuestModeController> mGuestModeControllerProvider, Provider<AppConfigController> mAppConfigControllerProvider) {
    return new OpenFilterListAction_MembersInjector(mNavigationFragmentManagerProvider, mApiManagerProvider, mApplicationSharedDataProvider, mTranslationControllerProvider, mBusProvider, mGuestModeControllerProvider, mAppConfigControllerProvider);
  }

  /**
   * Each get() happens per call, so whether two actions share an instance depends on how each
   * provider is scoped, not on this class.
   */
  @Override
  public void injectMembers(OpenFilterListAction instance) {
    // The assignments are independent of one another, so their order does not matter; each field
    // assigned here is read later by the action's methods.
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMBusProvider(instance, mBusProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * Each helper writes straight into the field, which is why the action's injected fields are
   * package-private rather than private.
   */
  public static void injectMNavigationFragmentManager(OpenFilterListAction instance, NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }

  /**
   * mApiManager is what prepare uses to fetch the filter page and, for a single event, its media.
   */
  public static void injectMApiManager(OpenFilterListAction instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMApplicationSharedData(OpenFilterListAction instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(OpenFilterListAction instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMBusProvider(OpenFilterListAction instance, BusProvider mBusProvider) {
    instance.mBusProvider = mBusProvider;
  }

  public static void injectMGuestModeController(OpenFilterListAction instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  public static void injectMAppConfigController(OpenFilterListAction instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
