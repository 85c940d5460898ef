/*
 * Dagger members injector for TypefacedTextInputLayout. It keeps a Provider for shared data and
 * one for the translation controller, and injectMembers takes a value from each and hands it to
 * the matching static setter, which writes the layout's package-visible field.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedTextInputLayout_MembersInjector implements MembersInjector<TypefacedTextInputLayout> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedTextInputLayout_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedTextInputLayout> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedTextInputLayout_MembersInjector(
        mApplicationSharedDataProvider, mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(TypefacedTextInputLayout instance) {
    // Shared data is assigned before the controller; initControl needs both, for the kids-mode
    // check and for hint translation.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  public static void injectMApplicationSharedData(
      TypefacedTextInputLayout instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  /**
   * Static field setter with no validation, usable by a component directly; a second call replaces
   * the first controller.
   */
  public static void injectMTranslationController(
      TypefacedTextInputLayout instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
