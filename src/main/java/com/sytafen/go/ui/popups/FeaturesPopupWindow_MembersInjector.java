/*
 * Fills the field for Dagger: injectMembers takes one value from the provider per call and passes
 * it to the static helper. The helper assigns the package-visible field directly, and callers can
 * also use it to supply a value without a provider.
 */
package com.sytafen.go.ui.popups;

import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the one injected field of FeaturesPopupWindow by direct assignment.
 */
public final class FeaturesPopupWindow_MembersInjector implements MembersInjector<FeaturesPopupWindow> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  public FeaturesPopupWindow_MembersInjector(Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
  }

  public static MembersInjector<FeaturesPopupWindow> create(Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    return new FeaturesPopupWindow_MembersInjector(mApplicationSharedDataProvider);
  }

  @Override
  public void injectMembers(FeaturesPopupWindow instance) {
    // Whether each get() returns a new ApplicationSharedData depends on how the provider is bound.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
  }

  public static void injectMApplicationSharedData(FeaturesPopupWindow instance, ApplicationSharedData mApplicationSharedData) {
    // Direct assignment from this class only compiles because the field is not private and both
    // classes share a package.
    instance.mApplicationSharedData = mApplicationSharedData;
  }
}
