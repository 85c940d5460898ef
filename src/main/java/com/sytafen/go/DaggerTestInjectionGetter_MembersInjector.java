/*
 * Fills the three injectable fields of a DaggerTestInjectionGetter from Providers given at
 * construction. injectMembers pulls one value from each Provider and hands it to a static setter,
 * which assigns the field directly. The static setters can also be called on their own to set a
 * single field. Direct assignment works because the injector shares the target's package and the
 * fields are protected.
 */
package com.sytafen.go;

import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerTestInjectionGetter_MembersInjector implements MembersInjector<DaggerTestInjectionGetter> {
  private final Provider<ApiManager> mApiManagerProvider;
  private final Provider<ApiGsonHelper> mApiGsonHelperProvider;
  private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

  public DaggerTestInjectionGetter_MembersInjector(Provider<ApiManager> mApiManagerProvider, Provider<ApiGsonHelper> mApiGsonHelperProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider) {  
    this.mApiManagerProvider = mApiManagerProvider;
    this.mApiGsonHelperProvider = mApiGsonHelperProvider;
    this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
  }

  public static MembersInjector<DaggerTestInjectionGetter> create(Provider<ApiManager> mApiManagerProvider, Provider<ApiGsonHelper> mApiGsonHelperProvider, Provider<ApplicationSharedData> mApplicationSharedDataProvider) {  
    return new DaggerTestInjectionGetter_MembersInjector(mApiManagerProvider, mApiGsonHelperProvider, mApplicationSharedDataProvider);
  }

  @Override 
  public void injectMembers(DaggerTestInjectionGetter instance) {  
    // Each Provider is asked for a value on every injection, so whether injected objects share
    // instances depends on that Provider's own scoping; the fields are set in declaration order.
    injectMApiManager(instance, mApiManagerProvider.get());
    injectMApiGsonHelper(instance, mApiGsonHelperProvider.get());
    injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
  }

  /**
   * Overwrites any value the field already holds; a null argument is stored as is.
   */
  public static void injectMApiManager(DaggerTestInjectionGetter instance, ApiManager mApiManager) {  
    instance.mApiManager = mApiManager;
  }

  public static void injectMApiGsonHelper(DaggerTestInjectionGetter instance, ApiGsonHelper mApiGsonHelper) {  
    instance.mApiGsonHelper = mApiGsonHelper;
  }

  public static void injectMApplicationSharedData(DaggerTestInjectionGetter instance, ApplicationSharedData mApplicationSharedData) {  
    instance.mApplicationSharedData = mApplicationSharedData;
  }
}
