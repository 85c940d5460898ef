/*
 * Dagger members injector for TypefacedFButton. It holds a Provider for shared data and one for
 * the translation controller, and injectMembers pulls one value from each and writes them into the
 * button's package-visible fields.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedFButton_MembersInjector implements MembersInjector<TypefacedFButton> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedFButton_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedFButton> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedFButton_MembersInjector(
        mApplicationSharedDataProvider, mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(TypefacedFButton instance) {
    // Shared data is set first, then the controller; both must be present before initControl reads
    // kids mode and translates the text.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * Static setter with no checks, so a component can fill this single field directly; repeated
   * calls overwrite the value.
   */
  public static void injectMApplicationSharedData(
      TypefacedFButton instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(
      TypefacedFButton instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
