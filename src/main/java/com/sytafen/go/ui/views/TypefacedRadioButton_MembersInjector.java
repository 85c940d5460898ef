/*
 * Dagger members injector for TypefacedRadioButton. It holds one TranslationController Provider,
 * and injectMembers fetches a value and stores it through the static setter into the
 * package-visible field.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedRadioButton_MembersInjector implements MembersInjector<TypefacedRadioButton> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedRadioButton_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedRadioButton> create(
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedRadioButton_MembersInjector(mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(TypefacedRadioButton instance) {
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * Assigns the field directly with no null check, overwriting any earlier controller.
   */
  public static void injectMTranslationController(
      TypefacedRadioButton instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
