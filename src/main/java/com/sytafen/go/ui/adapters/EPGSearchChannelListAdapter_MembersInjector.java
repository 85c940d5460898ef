/*
 * Fills the dependencies of an EPGSearchChannelListAdapter. One Provider is kept per dependency,
 * and injectMembers asks each for a value with get() and writes it into the adapter. The search
 * manager and shared data fields are written through BaseEpgSearchAdapter_MembersInjector, because
 * they belong to the base class; the other five are written by this class's own static setters.
 * The setters can also be called alone to set a single field without any provider.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.adapters.base.BaseEpgSearchAdapter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPGSearchChannelListAdapter_MembersInjector implements MembersInjector<EPGSearchChannelListAdapter> {
  /**
   * Providers are kept instead of values, so every injectMembers call asks again; whether it gets
   * the same object each time depends on how each provider is bound.
   */
  private final Provider<EPGSearchManager> mEPGSearchManagerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  /**
   * Only stores the providers; no get() runs here, so no dependency is created until
   * injectMembers.
   */
  public EPGSearchChannelListAdapter_MembersInjector(
      Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    this.mEPGSearchManagerProvider = mEPGSearchManagerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mApiManagerProvider = mApiManagerProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface type.
   */
  public static MembersInjector<EPGSearchChannelListAdapter> create(
      Provider<EPGSearchManager> mEPGSearchManagerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<ApiManager> mApiManagerProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<LoginController> mLoginControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    return new EPGSearchChannelListAdapter_MembersInjector(
        mEPGSearchManagerProvider,
        mApplicationSharedDataProvider,
        mApiManagerProvider,
        mTranslationControllerProvider,
        mLoginControllerProvider,
        mGuestModeControllerProvider,
        mAppConfigControllerProvider);
  }

  @Override
  public void injectMembers(EPGSearchChannelListAdapter instance) {
    // The base-class fields are written first, then the fields of the adapter itself, so both
    // levels are filled by one injectMembers call.
    BaseEpgSearchAdapter_MembersInjector.injectMEPGSearchManager(
        instance, mEPGSearchManagerProvider.get());
    BaseEpgSearchAdapter_MembersInjector.injectMApplicationSharedData(
        instance, mApplicationSharedDataProvider.get());
    // These five fields are written directly on the adapter, so they must be visible from this
    // package.
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * A plain assignment with no null check, so passing null leaves the field null.
   */
  public static void injectMApiManager(EPGSearchChannelListAdapter instance, ApiManager mApiManager) {
    instance.mApiManager = mApiManager;
  }

  public static void injectMTranslationController(
      EPGSearchChannelListAdapter instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMLoginController(
      EPGSearchChannelListAdapter instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMGuestModeController(
      EPGSearchChannelListAdapter instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  public static void injectMAppConfigController(
      EPGSearchChannelListAdapter instance, AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
