/*
 * Produces a TranslationController from the module's provideTranslationController, feeding it the
 * ApplicationSharedData obtained from a Provider. get() reads that Provider on each call and goes
 * through the static helper, which calls the module and rejects a null return with
 * NullPointerException.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideTranslationControllerFactory implements Factory<TranslationController> {
  private final SytaFenGoModule module;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;

  public SytaFenGoModule_ProvideTranslationControllerFactory(SytaFenGoModule module, Provider<ApplicationSharedData> applicationSharedDataProvider) {  
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
  }

  @Override 
  public TranslationController get() {  
    // Whether every TranslationController receives the same ApplicationSharedData instance depends
    // on that Provider's scoping, not on this factory.
    return provideTranslationController(module, applicationSharedDataProvider.get());
  }

  public static SytaFenGoModule_ProvideTranslationControllerFactory create(SytaFenGoModule module, Provider<ApplicationSharedData> applicationSharedDataProvider) {  
    return new SytaFenGoModule_ProvideTranslationControllerFactory(module, applicationSharedDataProvider);
  }

  /**
   * Static, so a caller that already holds the data can skip the factory.
   */
  public static TranslationController provideTranslationController(SytaFenGoModule instance, ApplicationSharedData applicationSharedData) {  
    return Preconditions.checkNotNull(
        instance.provideTranslationController(applicationSharedData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
