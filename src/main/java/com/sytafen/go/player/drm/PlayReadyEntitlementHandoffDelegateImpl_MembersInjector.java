/*
 * A Dagger members injector for the PlayReady delegate. It holds one provider per injected field.
 * injectMembers takes a value from each provider and writes it directly into the delegate's
 * package-visible fields, which is why it must live in the same package. The static inject methods
 * allow a single field to be set without building an injector.
 */
package com.sytafen.go.player.drm;

import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.data.rest.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayReadyEntitlementHandoffDelegateImpl_MembersInjector 
    implements MembersInjector<PlayReadyEntitlementHandoffDelegateImpl> {
  private final Provider<ApiManager> mApiManagerProvider;

  private final Provider<ServerTimeController> mServerTimeControllerProvider;

  public PlayReadyEntitlementHandoffDelegateImpl_MembersInjector(
      Provider<ApiManager> mApiManagerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider) {  
    this.mApiManagerProvider = mApiManagerProvider;
    this.mServerTimeControllerProvider = mServerTimeControllerProvider;
  }

  public static MembersInjector<PlayReadyEntitlementHandoffDelegateImpl> create(
      Provider<ApiManager> mApiManagerProvider,
      Provider<ServerTimeController> mServerTimeControllerProvider) {  
      return new PlayReadyEntitlementHandoffDelegateImpl_MembersInjector(mApiManagerProvider, mServerTimeControllerProvider);
  }

  @Override
  public void injectMembers(PlayReadyEntitlementHandoffDelegateImpl instance) {  
    // ApiManager is set before ServerTimeController. Whether get() returns a shared instance or a
    // new one depends on the provider's scope.
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMServerTimeController(instance, mServerTimeControllerProvider.get());
  }

  public static void injectMApiManager(PlayReadyEntitlementHandoffDelegateImpl instance, ApiManager mApiManager) {  
    instance.mApiManager = mApiManager;
  }

  public static void injectMServerTimeController(PlayReadyEntitlementHandoffDelegateImpl instance, ServerTimeController mServerTimeController) {  
    instance.mServerTimeController = mServerTimeController;
  }
}
