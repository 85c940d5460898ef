/*
 * Dagger members injector that fills the two injected fields of CDownloaderBase. injectMembers
 * takes one value from each provider per call and writes it straight into its field, so those
 * fields must be visible from this package. The static inject methods set a single field from a
 * value the caller already holds.
 */
package com.sytafen.go.utils.player;

import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.rest.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CDownloaderBase_MembersInjector implements MembersInjector<CDownloaderBase> {
  private final Provider<ApiManager> mApiManagerProvider;
  private final Provider<AppConfigController> mAppConfigControllerProvider;

  public CDownloaderBase_MembersInjector(Provider<ApiManager> mApiManagerProvider, Provider<AppConfigController> mAppConfigControllerProvider) {  
    this.mApiManagerProvider = mApiManagerProvider;
    this.mAppConfigControllerProvider = mAppConfigControllerProvider;
  }

  public static MembersInjector<CDownloaderBase> create(Provider<ApiManager> mApiManagerProvider, Provider<AppConfigController> mAppConfigControllerProvider) {  
      return new CDownloaderBase_MembersInjector(mApiManagerProvider, mAppConfigControllerProvider);
  }

  @Override
  public void injectMembers(CDownloaderBase instance) {    
    // Each get call asks the provider again, so whether a shared or a fresh object comes back
    // depends on how the component binds it.
    instance.mApiManager = mApiManagerProvider.get();
    instance.mAppConfigController = mAppConfigControllerProvider.get();
  }

  public static void injectMApiManager(CDownloaderBase instance, ApiManager mApiManager) {    
    instance.mApiManager = mApiManager;
  }

  public static void injectMAppConfigController(CDownloaderBase instance, AppConfigController mAppConfigController) {    
    instance.mAppConfigController = mAppConfigController;
  }
}
