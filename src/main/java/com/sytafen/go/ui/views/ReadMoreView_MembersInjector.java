/*
 * Dagger MembersInjector that sets ReadMoreView's translation controller field from a Provider.
 * injectMembers calls the provider's get() on every injection, so whether views share one
 * controller depends on how that provider is scoped.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadMoreView_MembersInjector implements MembersInjector<ReadMoreView> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  public ReadMoreView_MembersInjector(Provider<TranslationController> mTranslationControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<ReadMoreView> create(Provider<TranslationController> mTranslationControllerProvider) {
    return new ReadMoreView_MembersInjector(mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(ReadMoreView instance) {
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is protected and this class is in the
   * same package.
   */
  public static void injectMTranslationController(ReadMoreView instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
