/*
 * A Dagger MembersInjector for SportsPagerAdapter that fills its one field marked @Inject,
 * mApplicationSharedData, from a Provider. injectMembers takes a value from the provider on each
 * call and passes it to the static setter.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportsPagerAdapter_MembersInjector implements MembersInjector<SportsPagerAdapter> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  public SportsPagerAdapter_MembersInjector(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
  }

  public static MembersInjector<SportsPagerAdapter> create(
      Provider<ApplicationSharedData> mApplicationSharedDataProvider) {
    return new SportsPagerAdapter_MembersInjector(mApplicationSharedDataProvider);
  }

  @Override
  public void injectMembers(SportsPagerAdapter instance) {
    // Whether each get() returns a new or a shared instance depends on how the binding is scoped.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
  }

  public static void injectMApplicationSharedData(SportsPagerAdapter instance,
      ApplicationSharedData mApplicationSharedData) {
    // The field is public, so it can be assigned directly.
    instance.mApplicationSharedData = mApplicationSharedData;
  }
}
