/*
 * Sets the ApplicationSharedData field of a MyContentAdapter from a Provider. injectMembers asks
 * the provider for a value on each call and passes it to the static setter. The setter writes the
 * package-private field directly, which is why this class lives in the adapter's package.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyContentAdapter_MembersInjector implements MembersInjector<MyContentAdapter> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  public MyContentAdapter_MembersInjector(Provider<ApplicationSharedData> mApplicationSharedDataProvider) {  
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
  }

  public static MembersInjector<MyContentAdapter> create(Provider<ApplicationSharedData> mApplicationSharedDataProvider) {  
      return new MyContentAdapter_MembersInjector(mApplicationSharedDataProvider);
  }

  @Override
  public void injectMembers(MyContentAdapter instance) {  
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
  }

  public static void injectMApplicationSharedData(MyContentAdapter instance, ApplicationSharedData mApplicationSharedData) {  
    instance.mApplicationSharedData = mApplicationSharedData;
  }
}
