/*
 * Dagger members injector for TypefacedEditText. It stores a single TranslationController
 * Provider, and injectMembers takes one value from it and writes it into the edit text's
 * package-visible field.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedEditText_MembersInjector implements MembersInjector<TypefacedEditText> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedEditText_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedEditText> create(
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedEditText_MembersInjector(mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(TypefacedEditText instance) {
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * Plain static assignment with no null check; a later call replaces the earlier controller.
   */
  public static void injectMTranslationController(
      TypefacedEditText instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
