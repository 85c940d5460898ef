/*
 * A Dagger members injector for the Widevine delegate. injectMembers takes an ApiManager from the
 * provider and assigns it directly to the delegate's package-visible field, so this class must
 * share the delegate's package. create and the static injectMApiManager let the component build
 * the injector or set the field directly.
 */
package com.sytafen.go.player.drm;

import com.sytafen.go.data.rest.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidevineEntitlementHandoffDelegateImpl_MembersInjector 
    implements MembersInjector<WidevineEntitlementHandoffDelegateImpl> {
  private final Provider<ApiManager> mApiManagerProvider;

  public WidevineEntitlementHandoffDelegateImpl_MembersInjector(
      Provider<ApiManager> mApiManagerProvider) {  
    this.mApiManagerProvider = mApiManagerProvider;
  }

  public static MembersInjector<WidevineEntitlementHandoffDelegateImpl> create(
      Provider<ApiManager> mApiManagerProvider) {  
      return new WidevineEntitlementHandoffDelegateImpl_MembersInjector(mApiManagerProvider);
  }

  @Override
  public void injectMembers(WidevineEntitlementHandoffDelegateImpl instance) {  
    injectMApiManager(instance, mApiManagerProvider.get());
  }

  public static void injectMApiManager(WidevineEntitlementHandoffDelegateImpl instance, ApiManager mApiManager) {  
    instance.mApiManager = mApiManager;
  }
}
