/*
 * Sets the mTranslationController field of a TypefacedAutocompleteTextView from a held provider.
 * Creating the injector stores the provider, and injectMembers fetches from it each time it runs.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedAutocompleteTextView_MembersInjector implements MembersInjector<TypefacedAutocompleteTextView> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedAutocompleteTextView_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedAutocompleteTextView> create(
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedAutocompleteTextView_MembersInjector(mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(TypefacedAutocompleteTextView instance) {
    // The static injectMTranslationController can also be called directly to set the field without
    // a provider.
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  public static void injectMTranslationController(TypefacedAutocompleteTextView instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
