/*
 * Fills the TranslationController field of a NavigationStripView from a provider. injectMembers
 * takes one value from the provider on each call and passes it to the static setter, which writes
 * the package-visible field directly.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationStripView_MembersInjector implements MembersInjector<NavigationStripView> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  public NavigationStripView_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<NavigationStripView> create(
      Provider<TranslationController> mTranslationControllerProvider) {
    return new NavigationStripView_MembersInjector(mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(NavigationStripView instance) {
    // Each call takes a new value from the provider.
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  public static void injectMTranslationController(NavigationStripView instance,
      TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
