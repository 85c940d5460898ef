/*
 * Fills the two injected fields that DownloadVodButton declares, the shared data and the
 * translation controller, from providers. Unlike the detail buttons, it has no base-class injector
 * to delegate to, so it carries its own static setters.
 */
package com.sytafen.go.ui.views.buttons;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadVodButton_MembersInjector implements MembersInjector<DownloadVodButton> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  /**
   * Only stores the providers; none is queried until injectMembers runs.
   */
  public DownloadVodButton_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<DownloadVodButton> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    return new DownloadVodButton_MembersInjector(mApplicationSharedDataProvider, mTranslationControllerProvider);
  }

  /**
   * Queries each provider once per call, shared data first, and assigns the results directly to
   * the protected fields.
   */
  @Override
  public void injectMembers(DownloadVodButton instance) {
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * Static and stateless, so the assignment needs no injector instance. A null instance throws
   * NullPointerException.
   */
  public static void injectMApplicationSharedData(DownloadVodButton instance,
      ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(DownloadVodButton instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
