/*
 * Fills the three injected fields of DownloadItemView from providers. The constructor, or create,
 * stores one provider per field. injectMembers then asks each provider for a value and assigns it
 * through a static setter for that field; each setter can also be called on its own. The fields
 * are set in a fixed order: translation controller, shared data, then guest mode controller.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadItemView_MembersInjector implements MembersInjector<DownloadItemView> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<GuestModeController> mGuestModeControllerProvider;

  public DownloadItemView_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mGuestModeControllerProvider = mGuestModeControllerProvider;
  }

  /**
   * A static factory with the same argument order as the constructor.
   */
  public static MembersInjector<DownloadItemView> create(
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<GuestModeController> mGuestModeControllerProvider) {
    return new DownloadItemView_MembersInjector(
        mTranslationControllerProvider, 
        mApplicationSharedDataProvider, 
        mGuestModeControllerProvider);
  }

  @Override
  public void injectMembers(DownloadItemView instance) {
    // Each provider is asked again on every injection, so whether rows share an instance depends
    // on how that provider was bound.
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMGuestModeController(instance, mGuestModeControllerProvider.get());
  }

  public static void injectMTranslationController(DownloadItemView instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMApplicationSharedData(DownloadItemView instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMGuestModeController(DownloadItemView instance, GuestModeController mGuestModeController) {
    instance.mGuestModeController = mGuestModeController;
  }
}
