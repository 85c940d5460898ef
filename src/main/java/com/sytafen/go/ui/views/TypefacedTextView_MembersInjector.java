/*
 * Dagger members injector for TypefacedTextView. It holds a Provider for shared data and one for
 * the translation controller; injectMembers fetches one value from each and writes them into the
 * view's package-visible fields through the static setters.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedTextView_MembersInjector implements MembersInjector<TypefacedTextView> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedTextView_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedTextView> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedTextView_MembersInjector(
        mApplicationSharedDataProvider, mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(TypefacedTextView instance) {
    // Shared data goes in first, then the controller; each Provider is queried once per injected
    // view.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; no null check, and any earlier
   * value is overwritten.
   */
  public static void injectMApplicationSharedData(
      TypefacedTextView instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(
      TypefacedTextView instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
