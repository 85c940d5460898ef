/*
 * Supplies the one injected field of an EPGNavigationStripAdapter. Each injectMembers call asks
 * the stored Provider for a TranslationController and writes it straight into the adapter's field.
 * The adapter reads that field in its constructor right after requesting injection, so the field
 * must be set by then.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.controllers.TranslationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPGNavigationStripAdapter_MembersInjector
    implements MembersInjector<EPGNavigationStripAdapter> {
  private final Provider<TranslationController> mTranslationControllerProvider;

  public EPGNavigationStripAdapter_MembersInjector(
      Provider<TranslationController> mTranslationControllerProvider) {
    this.mTranslationControllerProvider = mTranslationControllerProvider;
  }

  public static MembersInjector<EPGNavigationStripAdapter> create(
      Provider<TranslationController> mTranslationControllerProvider) {
    return new EPGNavigationStripAdapter_MembersInjector(mTranslationControllerProvider);
  }

  @Override
  public void injectMembers(EPGNavigationStripAdapter instance) {
    // The Provider is asked again on every call, so injecting the same adapter twice may replace
    // its controller.
    injectMTranslationController(instance, mTranslationControllerProvider.get());
  }

  public static void injectMTranslationController(EPGNavigationStripAdapter instance,
      TranslationController mTranslationController) {
    // Direct assignment with no null check; a null controller is stored and only fails when the
    // adapter first looks up a string.
    instance.mTranslationController = mTranslationController;
  }
}
