/*
 * Dagger members injector that fills the two @Inject fields of a TypefacedButton. It holds one
 * Provider per dependency. injectMembers takes a value from each Provider and passes it to the
 * matching static setter, which writes the package-visible field directly.
 */
package com.sytafen.go.ui.views;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TypefacedButton_MembersInjector implements MembersInjector<TypefacedButton> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  public TypefacedButton_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<TypefacedButton> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider) {
    return new TypefacedButton_MembersInjector(
        mApplicationSharedDataProvider, mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(TypefacedButton instance) {
    // Shared data is assigned before the translation controller. Each Provider is asked for a
    // value once per injected instance, so whether buttons share an object depends on how the
    // Providers are bound.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  /**
   * Static, so a component can set this one field without building an injector. It does no null
   * check and overwrites any earlier value.
   */
  public static void injectMApplicationSharedData(
      TypefacedButton instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  /**
   * Same pattern as the shared-data setter: a plain field assignment reachable because both
   * classes live in the same package.
   */
  public static void injectMTranslationController(
      TypefacedButton instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }
}
