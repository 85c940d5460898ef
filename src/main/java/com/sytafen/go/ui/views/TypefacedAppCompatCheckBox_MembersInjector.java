/*
 * Sets the mTranslationController field of a TypefacedAppCompatCheckBox from a held provider.
 * Building the injector only stores the provider, and nothing is fetched until injectMembers runs.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedAppCompatCheckBox_MembersInjector implements MembersInjector<TypefacedAppCompatCheckBox> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedAppCompatCheckBox_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedAppCompatCheckBox> create(
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedAppCompatCheckBox_MembersInjector(mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(TypefacedAppCompatCheckBox instance) {
    // Each call fetches from the provider again, so two checkboxes share one controller only if
    // the provider returns the same instance.
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  public static void injectMTranslationController(TypefacedAppCompatCheckBox instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
