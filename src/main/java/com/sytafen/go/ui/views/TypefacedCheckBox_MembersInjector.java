/*
 * Dagger members injector for TypefacedCheckBox. It keeps one Provider of TranslationController,
 * and on injectMembers it fetches a value and stores it into the package-visible field through the
 * static setter.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedCheckBox_MembersInjector implements MembersInjector<TypefacedCheckBox> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedCheckBox_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedCheckBox> create(
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedCheckBox_MembersInjector(mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(TypefacedCheckBox instance) {
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * Static and free of null checks, it overwrites the field so a component can inject it without
   * an injector instance.
   */
  public static void injectMTranslationController(
      TypefacedCheckBox instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
