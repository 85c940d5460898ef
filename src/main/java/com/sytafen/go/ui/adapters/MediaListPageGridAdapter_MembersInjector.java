/*
 * Fills the six injected fields of MediaListPageGridAdapter from Dagger providers, one provider
 * per field. create builds an injector holding those providers; injectMembers asks each provider
 * for a value in turn and passes it to the matching static inject method. Each of those methods
 * assigns one field of the adapter directly. The order is login, shared data, translation, resume
 * position, guest mode, then app config. Each assignment overwrites the adapter's field, so a
 * repeated injection replaces the earlier values.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaListPageGridAdapter_MembersInjector implements MembersInjector<MediaListPageGridAdapter> {
  /**
   * Each provider is asked for a value once per injectMembers call; whether that value is new or
   * shared depends on the provider's scope.
   */
  private final Provider<LoginController> mLoginControllerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  private final Provider<AppConfigController> mAppConfigControllerProvider;

  public MediaListPageGridAdapter_MembersInjector(Provider<LoginController> mLoginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    this.mLoginControllerProvider = mLoginControllerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mOfflineResumePositionControllerProvider = mOfflineResumePositionControllerProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  /**
   * Same as calling the constructor; the provider arguments keep the same order as the fields they
   * fill.
   */
  public static MembersInjector<MediaListPageGridAdapter> create(
      Provider<LoginController> mLoginControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<OfflineResumePositionController> mOfflineResumePositionControllerProvider,
      Provider<GuestModeController> mGuestModeControllerProvider,
      Provider<AppConfigController> mAppConfigControllerProvider) {
    return new MediaListPageGridAdapter_MembersInjector(
        mLoginControllerProvider, mApplicationSharedDataProvider, mTranslationControllerProvider, mOfflineResumePositionControllerProvider, mGuestModeControllerProvider, mAppConfigControllerProvider);
  }

  @Override
  public void injectMembers(MediaListPageGridAdapter instance) {
    // Every field is set before injectMembers returns, so the adapter can use any controller right
    // after injection.
    injectMLoginController(instance, mLoginControllerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMOfflineResumePositionController(instance, mOfflineResumePositionControllerProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    injectMAppConfigController(instance, mAppConfigControllerProvider.get());
  }

  /**
   * The static setters write the adapter's package-private fields directly, which requires this
   * class to share the adapter's package; they can also set a single field without an injector
   * instance.
   */
  public static void injectMLoginController(MediaListPageGridAdapter instance,
      LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }

  public static void injectMApplicationSharedData(MediaListPageGridAdapter instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(MediaListPageGridAdapter instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMOfflineResumePositionController(
      MediaListPageGridAdapter instance,
      OfflineResumePositionController mOfflineResumePositionController) {
    instance.mOfflineResumePositionController = mOfflineResumePositionController;
  }

  public static void injectMGuestModeController(MediaListPageGridAdapter instance,
      GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }

  public static void injectMAppConfigController(MediaListPageGridAdapter instance,
      AppConfigController mAppConfigController) {
    instance.mAppConfigController = mAppConfigController;
  }
}
