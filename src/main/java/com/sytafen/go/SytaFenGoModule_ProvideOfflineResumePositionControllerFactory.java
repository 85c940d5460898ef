/*
 * Supplies an OfflineResumePositionController through the module's
 * provideOfflineResumePositionController, fed with ApplicationSharedData and an ApiManager from
 * their providers. get() resolves both in that order, and the static helper turns a null result
 * from the module into a NullPointerException with a fixed message.
 */
package com.sytafen.go;

import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SytaFenGoModule_ProvideOfflineResumePositionControllerFactory implements Factory<OfflineResumePositionController> {
  private final SytaFenGoModule module;
  private final Provider<ApplicationSharedData> applicationSharedDataProvider;
  private final Provider<ApiManager> apiManagerProvider;

  public SytaFenGoModule_ProvideOfflineResumePositionControllerFactory(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<ApiManager> apiManagerProvider) {
    this.module = module;
    this.applicationSharedDataProvider = applicationSharedDataProvider;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override 
  public OfflineResumePositionController get() {
    // Both providers are asked on each call, so each new controller receives whatever instances
    // they return at that moment.
    return provideOfflineResumePositionController(module, applicationSharedDataProvider.get(), apiManagerProvider.get());
  }

  public static SytaFenGoModule_ProvideOfflineResumePositionControllerFactory create(SytaFenGoModule module,
      Provider<ApplicationSharedData> applicationSharedDataProvider,
      Provider<ApiManager> apiManagerProvider) {
    return new SytaFenGoModule_ProvideOfflineResumePositionControllerFactory(module, applicationSharedDataProvider, apiManagerProvider);
  }

  /**
   * Despite their names, the two parameters after the module are resolved objects, not providers.
   */
  public static OfflineResumePositionController provideOfflineResumePositionController(SytaFenGoModule instance,
      ApplicationSharedData applicationSharedDataProvider,
      ApiManager apiManagerProvider) {
    return Preconditions.checkNotNull(instance.provideOfflineResumePositionController(applicationSharedDataProvider, apiManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
