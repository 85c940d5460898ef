/*
 * Dagger members injector for SportsListAdapter, holding one Provider per injected field. On
 * injectMembers it fetches a value from each provider and assigns it straight to the adapter's
 * package-private field. The fields are set in the order translation, login, shared data, server
 * time, guest mode. Whether each get returns a shared or a fresh instance depends on how the
 * provider was bound. The static inject methods let a single field be set without an injector
 * instance.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The field order here matches the constructor and create parameters, and the two have to stay
 * aligned.
 */
public final class SportsListAdapter_MembersInjector implements MembersInjector<SportsListAdapter> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  /**
   * Providers are stored, not resolved, and nothing is fetched until injectMembers runs, once for
   * each adapter injected.
   */
  public SportsListAdapter_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * Static factory equivalent to the constructor, with the providers in the same order.
   */
  public static MembersInjector<SportsListAdapter> create(
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new SportsListAdapter_MembersInjector(mTranslationControllerProvider, mLoginControllerProvider, mApplicationSharedDataProvider, mServerTimeControllerProvider, mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(SportsListAdapter instance) {
    // Each get runs at injection time, so two adapters can receive different instances when a
    // provider is unscoped.
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMServerTimeController(instance, mServerTimeControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  /**
   * Plain field writes with no null check. A null passed here is stored as is and shows up only
   * when the adapter uses the field.
   */
  public static void injectMTranslationController(SportsListAdapter instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMLoginController(SportsListAdapter instance,
      LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMApplicationSharedData(SportsListAdapter instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMServerTimeController(SportsListAdapter instance,
      ServerTimeController mServerTimeController) {
    instance.mServerTimeController = mServerTimeController;
  }

  public static void injectMGuestModeController(SportsListAdapter instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
