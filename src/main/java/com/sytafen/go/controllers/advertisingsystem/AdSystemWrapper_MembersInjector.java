/*
 * Dagger members injector for AdSystemWrapper: it keeps one provider per injected field, and
 * injectMembers writes a value from each into the protected fields. The static inject methods
 * assign the fields directly, which works because this class shares their package.
 */
package com.sytafen.go.controllers.advertisingsystem;

import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdSystemWrapper_MembersInjector implements MembersInjector<AdSystemWrapper> {
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;
  private final Provider<ConvivaController> mConvivaControllerProvider;

  public AdSystemWrapper_MembersInjector(Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<ConvivaController> mConvivaControllerProvider) {  
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
    this.mConvivaControllerProvider = mConvivaControllerProvider;
  }

  public static MembersInjector<AdSystemWrapper> create(Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<ConvivaController> mConvivaControllerProvider) {  
      return new AdSystemWrapper_MembersInjector(mApplicationSharedDataProvider, mConvivaControllerProvider);
  }

  @Override
  public void injectMembers(AdSystemWrapper instance) {
    // Each call takes a value from the provider's get, so whether instances are shared depends on
    // how the component provides them.
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
    injectMConvivaController(instance, mConvivaControllerProvider.get());
  }

  public static void injectMApplicationSharedData(AdSystemWrapper instance, ApplicationSharedData mApplicationSharedData) {
    instance.mApplicationSharedData = mApplicationSharedData;
  }

  public static void injectMConvivaController(AdSystemWrapper instance, ConvivaController mConvivaController) {
    instance.mConvivaController = mConvivaController;
  }
}
