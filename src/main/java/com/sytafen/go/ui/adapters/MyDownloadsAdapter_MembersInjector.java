/*
 * Sets the three @Inject fields of MyDownloadsAdapter from Dagger providers. injectMembers takes
 * one instance from each provider per call, in a fixed order, and passes it to a static setter.
 * That setter writes the field directly, which needs the fields to be visible within the package.
 * The static setters can also be called on their own with values already obtained.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDownloadsAdapter_MembersInjector implements MembersInjector<MyDownloadsAdapter> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  private final Provider<TranslationController> mTranslationControllerProvider;

  private final Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider;

  public MyDownloadsAdapter_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mTranslationControllerProvider = mTranslationControllerProvider;
    this.mNavigationFragmentManagerProvider = mNavigationFragmentManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector as its MembersInjector
   * interface.
   */
  public static MembersInjector<MyDownloadsAdapter> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider,
      Provider<TranslationController> mTranslationControllerProvider,
      Provider<NavigationFragmentManager> mNavigationFragmentManagerProvider) {
    return new MyDownloadsAdapter_MembersInjector(
        mApplicationSharedDataProvider, mTranslationControllerProvider, mNavigationFragmentManagerProvider);
  }

  @Override
  public void injectMembers(MyDownloadsAdapter instance) {
    // Each call asks every provider again, so whether instances are shared between adapters
    // depends on the provider's scope.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMTranslationController(instance, mTranslationControllerProvider.get());
    injectMNavigationFragmentManager(instance, mNavigationFragmentManagerProvider.get());
  }

  public static void injectMApplicationSharedData(
      MyDownloadsAdapter instance, ApplicationSharedData mApplicationSharedData) {
    // A plain field write with no null check; the provider's result is stored as given.
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMTranslationController(
      MyDownloadsAdapter instance, TranslationController mTranslationController) {
    instance.mTranslationController = mTranslationController;
  }

  public static void injectMNavigationFragmentManager(
      MyDownloadsAdapter instance, NavigationFragmentManager mNavigationFragmentManager) {
    instance.mNavigationFragmentManager = mNavigationFragmentManager;
  }
}
