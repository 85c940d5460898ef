/*
 * Fills the two injected fields of a TypefacedAppCompatButton, the shared data first and the
 * translation controller second, each from its own provider. The constructor and create only store
 * the providers. The static inject methods can also be called alone to set a single field.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedAppCompatButton_MembersInjector implements MembersInjector<TypefacedAppCompatButton> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedAppCompatButton_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider, 
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedAppCompatButton> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider, 
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedAppCompatButton_MembersInjector(mApplicationSharedDataProvider, mTranslationControllerProvider);
  }

  /**
   * Both providers are asked on every call, so each button gets whatever instances the providers
   * return at that moment.
   */
  @Override
  public void injectMembers(TypefacedAppCompatButton instance) {
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  public static void injectMApplicationSharedData(TypefacedAppCompatButton instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(TypefacedAppCompatButton instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
